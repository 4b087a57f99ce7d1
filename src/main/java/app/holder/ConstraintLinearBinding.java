/*
 * Plain holder for a ConstraintLayout root and two LinearLayout panels, top and bottom, set only
 * by its constructor with no lookup or checks.
 */
package app.holder;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLinearBinding {
   public final ConstraintLayout root;
   public final LinearLayout bottomPanel;
   public final LinearLayout topPanel;

   public ConstraintLinearBinding(ConstraintLayout root, LinearLayout bottomPanel, LinearLayout topPanel) {
      this.root = root;
      this.bottomPanel = bottomPanel;
      this.topPanel = topPanel;
   }

}
