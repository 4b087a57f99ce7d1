/*
 * One click listener class serves three kinds of picker items. The type given at construction
 * picks which static handler on GalleryImagePickerController receives the click, and that handler
 * gets the controller instance along with the click details.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelClickListener;

import pickeritems.CameraItemModel;
import pickeritems.CameraItemView;
import pickeritems.EmptyImageItemModel;
import pickeritems.EmptyImageItemView;
import pickeritems.ImageItemModel;
import pickeritems.ImageItemView;

public final class GalleryImagePickerClickListener implements OnModelClickListener {

  /**
   * 0 routes to empty-image clicks, 1 to camera clicks, and any other value to image clicks.
   */
  public final int type;
  public final GalleryImagePickerController controller;

  public GalleryImagePickerClickListener(GalleryImagePickerController controller, int type) {
    this.type = type;
    this.controller = controller;
  }

  @Override
  public final void onClick(EpoxyModel model, Object viewHolder, View clickedView, int position) {
    switch (type) {
      case 0:
        // The casts assume the model and view match the type; a mismatch throws
        // ClassCastException.
        GalleryImagePickerController.onEmptyImageClick(controller,
            (EmptyImageItemModel) model,
            (EmptyImageItemView) viewHolder,
            clickedView,
            position
        );
        break;
      case 1:
        GalleryImagePickerController.onCameraClick(controller,
            (CameraItemModel) model,
            (CameraItemView) viewHolder,
            clickedView,
            position
        );
        break;
      default:
        GalleryImagePickerController.onImageClick(controller,
            (ImageItemModel) model,
            (ImageItemView) viewHolder,
            clickedView,
            position
        );
        break;
    }
  }
}
