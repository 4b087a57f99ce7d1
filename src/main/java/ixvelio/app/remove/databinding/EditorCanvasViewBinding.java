package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.customview.SnapGPUImageView;
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView;

/**
 * The views of editor_canvas_view, inflated into and looked up by EditorCanvasView: the GPU image,
 * the stickers and text over it, the original image shown for comparison, and the scan mask.
 */
public final class EditorCanvasViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final SnapGPUImageView editorCanvas;
    @NonNull
    public final EditorGraphicView graphicView;
    @NonNull
    public final ImageView imOrigin;
    @NonNull
    public final ImageView mask;

    public EditorCanvasViewBinding(@NonNull View rootView, @NonNull SnapGPUImageView editorCanvas,
            @NonNull EditorGraphicView graphicView, @NonNull ImageView imOrigin, @NonNull ImageView mask) {
        this.rootView = rootView;
        this.editorCanvas = editorCanvas;
        this.graphicView = graphicView;
        this.imOrigin = imOrigin;
        this.mask = mask;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
