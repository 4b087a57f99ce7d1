/*
 * Binds the error popup layout. inflate builds the layout with no parent and passes it to bind,
 * which looks up imgMain, tvContent, tvTitle and vGoSetting in that order and throws naming the
 * first one that is absent. When all four are found, the views are stored in public fields under
 * the names image, body, title and button.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The view binding of layout/error_popup: an image, a title, a body and one button.
 */
public final class ErrorDialogBinding implements ViewBinding {
   /**
    * Public like the other fields and also returned by getRoot(); both give the same object.
    */
   public final ConstraintLayout root;
   public final ImageView image;
   public final TextView body;
   public final TextView title;
   public final LinearLayout button;

   public ErrorDialogBinding(ConstraintLayout root, ImageView image, TextView body, TextView title,
         LinearLayout button) {
      this.root = root;
      this.image = image;
      this.body = body;
      this.title = title;
      this.button = button;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return root;
   }

   @NonNull
   public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.error_popup, null, false));
   }

   @NonNull
   public static ErrorDialogBinding bind(@NonNull View rootView) {
      // Updated before each lookup so that the throw below names the view that failed.
      int id = R.id.imgMain;
      missingId: {
         ImageView imgMain = rootView.findViewById(id);
         if (imgMain == null) break missingId;
         id = R.id.tvContent;
         TextView tvContent = rootView.findViewById(id);
         if (tvContent == null) break missingId;
         id = R.id.tvTitle;
         TextView tvTitle = rootView.findViewById(id);
         if (tvTitle == null) break missingId;
         id = R.id.vGoSetting;
         LinearLayout vGoSetting = rootView.findViewById(id);
         if (vGoSetting == null) break missingId;
         // Matches layout ids to field names by position: tvContent becomes body and vGoSetting
         // becomes button. A root that is not a ConstraintLayout throws ClassCastException here.
         return new ErrorDialogBinding((ConstraintLayout) rootView, imgMain, tvContent, tvTitle, vGoSetting);
      }
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
