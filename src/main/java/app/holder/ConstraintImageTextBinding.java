/*
 * Plain holder for a ConstraintLayout root with an icon ImageView and subtitle and title
 * TextViews; the constructor only stores its four arguments and looks nothing up.
 */
package app.holder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageTextBinding {
   public final ConstraintLayout root;
   public final ImageView icon;
   public final TextView subtitle;
   public final TextView title;

   public ConstraintImageTextBinding(ConstraintLayout root, ImageView icon, TextView subtitle, TextView title) {
      this.root = root;
      this.icon = icon;
      this.subtitle = subtitle;
      this.title = title;
   }

}
