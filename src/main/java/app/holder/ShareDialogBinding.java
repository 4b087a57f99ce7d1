package app.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout/dialog_share the share dialog uses: first is the close button, second the
 * exit button and third the share button. It does no lookup of its own.
 */
public final class ShareDialogBinding {
   public final ConstraintLayout root;
   public final View first;
   public final View second;
   public final View third;

   public ShareDialogBinding(ConstraintLayout root, View first, View second, View third) {
      this.root = root;
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
