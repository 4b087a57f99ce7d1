package ixvelio.app.remove.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.screen.removeobj.brushview.RestoreDrawingView;
import ixvelio.app.remove.screen.removeobj.brushview.SnapDrawingView;

/**
 * The views of snap_edit_pad_view, inflated into and looked up by IxveLioPadView: the edited image
 * (and its full-quality copy), the original image, the restore strokes and the brush and object
 * masks.
 */
public final class SnapEditPadViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imgMain;
    @NonNull
    public final ImageView imgMainHighQuality;
    @NonNull
    public final ImageView imgOriginal;
    @NonNull
    public final RestoreDrawingView restoreDrawingView;
    @NonNull
    public final SnapDrawingView snapDrawingView;

    public SnapEditPadViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgMain,
            @NonNull ImageView imgMainHighQuality, @NonNull ImageView imgOriginal,
            @NonNull RestoreDrawingView restoreDrawingView, @NonNull SnapDrawingView snapDrawingView) {
        this.rootView = rootView;
        this.imgMain = imgMain;
        this.imgMainHighQuality = imgMainHighQuality;
        this.imgOriginal = imgOriginal;
        this.restoreDrawingView = restoreDrawingView;
        this.snapDrawingView = snapDrawingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
