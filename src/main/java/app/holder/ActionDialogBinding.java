/*
 * Builds the confirm dialog's binding: inflate creates the view tree, and bind finds each required
 * child by id, wraps them, and fails at once when one is missing.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The view binding of layout/dialog_confirm: a title, a body and two buttons, the primary
 * (confirm) one and the secondary (cancel) one, each a panel holding its label.
 */
public final class ActionDialogBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView secondary;
   public final TextView primary;
   public final TextView body;
   public final TextView title;
   public final LinearLayout secondaryButton;
   public final LinearLayout primaryButton;

   public ActionDialogBinding(LinearLayout root, TextView secondary, TextView primary, TextView body,
         TextView title, LinearLayout secondaryButton, LinearLayout primaryButton) {
      this.root = root;
      this.secondary = secondary;
      this.primary = primary;
      this.body = body;
      this.title = title;
      this.secondaryButton = secondaryButton;
      this.primaryButton = primaryButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return root;
   }

   @NonNull
   public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the root is not attached and its layout params are not resolved against
      // a container, so the caller places getRoot() itself.
      return bind(inflater.inflate(R.layout.dialog_confirm, null, false));
   }

   @NonNull
   public static ActionDialogBinding bind(@NonNull View rootView) {
      // id always holds the id being searched for, so the exception below names the first missing
      // view.
      int id = R.id.tvCancel;
      // Any missing view breaks out of this block to the throw; the return runs only once all six
      // are found.
      missingId: {
         TextView tvCancel = rootView.findViewById(id);
         if (tvCancel == null) break missingId;
         id = R.id.tvConfirm;
         TextView tvConfirm = rootView.findViewById(id);
         if (tvConfirm == null) break missingId;
         id = R.id.tvContent;
         TextView tvContent = rootView.findViewById(id);
         if (tvContent == null) break missingId;
         id = R.id.tvTitle;
         TextView tvTitle = rootView.findViewById(id);
         if (tvTitle == null) break missingId;
         id = R.id.vCancel;
         LinearLayout vCancel = rootView.findViewById(id);
         if (vCancel == null) break missingId;
         id = R.id.vConfirm;
         LinearLayout vConfirm = rootView.findViewById(id);
         if (vConfirm == null) break missingId;
         // The cast requires the layout's root to be a LinearLayout. Arguments map by position:
         // tvCancel to secondary, tvConfirm to primary, vCancel to secondaryButton, vConfirm to
         // primaryButton.
         return new ActionDialogBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvContent, tvTitle,
               vCancel, vConfirm);
      }
      // getResourceName gives the id's full name, so a missing vConfirm yields a message ending in
      // id/vConfirm.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
