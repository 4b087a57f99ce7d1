/*
 * Routes Epoxy click callbacks for the video picker grid to one of three static handlers on
 * VideoPickerController, chosen by the kind fixed at construction. The model and holder are cast
 * to the types that handler expects, so a listener must only be attached to models of the matching
 * kind.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import app.gallery.CameraEpoxyModel;
import app.gallery.CameraHolder;
import app.gallery.EmptyImageEpoxyModel;
import app.gallery.EmptyImageHolder;
import app.gallery.SnapVideoEpoxyModel;
import app.gallery.VideoHolder;

import com.airbnb.epoxy.f0_2;
import com.airbnb.epoxy.x0_2;

public final class VideoPickerClickListener implements x0_2 {
    /**
     * 0 selects the video item handler, 1 the empty-state camera handler, and any other value the
     * camera model handler.
     */
    public final int kind;
    public final VideoPickerController controller;

    public VideoPickerClickListener(VideoPickerController videoPickerController, int i) {
        this.kind = i;
        this.controller = videoPickerController;
    }

    @Override
    public final void f(f0_2 epoxyModel, Object holder, View view, int i) {
        switch (this.kind) {
            case 0:
                VideoPickerController.onGalleryImageClick(this.controller, (SnapVideoEpoxyModel) epoxyModel, (VideoHolder) holder, view, i);
                return;
            case 1:
                VideoPickerController.onEmptyImageCameraClick(this.controller, (EmptyImageEpoxyModel) epoxyModel, (EmptyImageHolder) holder, view, i);
                return;
            default:
                // Example: kind 2 and kind -1 both land here and are cast to CameraEpoxyModel and
                // CameraHolder.
                VideoPickerController.onCameraModelClick(this.controller, (CameraEpoxyModel) epoxyModel, (CameraHolder) holder, view, i);
                return;
        }
    }
}
