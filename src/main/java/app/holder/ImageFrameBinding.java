/*
 * Holds the image, container and badge of a template menu item as passed in; badge comes from the
 * viewBadge argument.
 */
package app.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;

import ixvelio.app.remove.screen.editor.customview.TemplateMenuItemView;

public final class ImageFrameBinding {
   public final ImageView badge;
   public final FrameLayout container;
   public final ImageView image;

   public ImageFrameBinding(TemplateMenuItemView rootView, ImageView image, FrameLayout container, ImageView viewBadge) {
      this.image = image;
      this.container = container;
      this.badge = viewBadge;
   }

}
