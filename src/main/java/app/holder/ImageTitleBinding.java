/*
 * Builds a holder for an existing root view's image and title from two calls keyed by id, image
 * first and then title. A null result for either throws a NullPointerException naming the resource
 * of the id tried last.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

public final class ImageTitleBinding{
   public final ImageView image;
   public final TextView title;

   public ImageTitleBinding(ImageView image, TextView title) {
      this.image = image;
      this.title = title;
   }

   public static ImageTitleBinding bind(View rootView) {
      int id = R.id.image;
      ImageView image = (ImageView) com.bumptech.glide.d_2.o(id, rootView);
      if (image != null) {
         // This cast works only as a type check: a root that is not a ConstraintLayout throws
         // ClassCastException here, and the cast value is not kept.
         ConstraintLayout root = (ConstraintLayout) rootView;
         id = ixvelio.app.remove.R.id.title;
         TextView title = (TextView) com.bumptech.glide.d_2.o(id, rootView);
         if (title != null) {
            return new ImageTitleBinding(image, title);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

}
