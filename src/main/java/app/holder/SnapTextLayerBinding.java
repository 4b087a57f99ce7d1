package app.holder;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import graphicview.TextGraphicView;
import ixvelio.app.remove.screen.editor.addtext.OutlineTextView;

/**
 * The views of snap_graphic_text that a text layer keeps, looked up and checked by
 * TextGraphicView. The close, resize, rotate and bounding views are checked there but not kept.
 */
public final class SnapTextLayerBinding {
    @NonNull
    public final TextGraphicView root;
    @NonNull
    public final FrameLayout boundaryContainer;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final OutlineTextView text;

    public SnapTextLayerBinding(@NonNull TextGraphicView root, @NonNull FrameLayout boundaryContainer,
                                @NonNull FrameLayout imageContainer, @NonNull OutlineTextView text) {
        this.root = root;
        this.boundaryContainer = boundaryContainer;
        this.imageContainer = imageContainer;
        this.text = text;
    }
}
