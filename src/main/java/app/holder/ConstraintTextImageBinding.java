/*
 * Plain holder for a ConstraintLayout root, title and icon; the constructor takes title before
 * icon, unlike the field order.
 */
package app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextImageBinding {
   public final ConstraintLayout root;
   public final ImageView icon;
   public final TextView title;

   public ConstraintTextImageBinding(ConstraintLayout root, TextView title, ImageView icon) {
      this.root = root;
      this.title = title;
      this.icon = icon;
   }

}
