/*
 * Holds frame, image and overlay for two kinds of layer root, with one constructor per kind and no
 * lookup.
 */
package app.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import graphicview.StickerView;

public final class SnapLayerBinding {
   public final FrameLayout frame;
   public final ImageView image;
   public final FrameLayout overlay;

   public SnapLayerBinding(SnapLayerImageView rootView, FrameLayout frame, ImageView imgEraseSuper, ImageView imgTool, ImageView image, FrameLayout overlay) {
      this.frame = frame;
      this.image = image;
      this.overlay = overlay;
   }

   /**
    * For a StickerView root, image holds the argument named viewAnchor.
    */
   public SnapLayerBinding(StickerView rootView, FrameLayout frame, ImageView viewAnchor, FrameLayout overlay) {
      this.frame = frame;
      this.image = viewAnchor;
      this.overlay = overlay;
   }

}
