/*
 * Plain holder pairing a ConstraintLayout root with one title TextView, both set once by the
 * constructor.
 */
package app.holder;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBinding {
   public final ConstraintLayout root;
   public final TextView title;

   public ConstraintTextBinding(ConstraintLayout root, TextView title) {
      this.root = root;
      this.title = title;
   }

}
