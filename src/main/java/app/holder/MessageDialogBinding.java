/*
 * Binds the common message dialog layout. inflate builds the layout with no parent and passes it
 * to bind, which looks up ivIcon, tvContent, tvTitle, vPrimary and vSecondary in that order and
 * throws naming the first one that is absent. The found views are stored under the field names
 * icon, message, title, positive and negative.
 */
package app.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/**
 * The view binding of layout/dialog_common: an icon, a title, a message and the positive
 * (primary) and negative (secondary) buttons.
 */
public final class MessageDialogBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView icon;
   public final TextView message;
   public final TextView title;
   /**
    * positive holds the view with id vPrimary and negative the one with id vSecondary. Both are
    * AppCompatButton, so swapping them in the constructor still compiles.
    */
   public final AppCompatButton positive;
   public final AppCompatButton negative;

   public MessageDialogBinding(LinearLayout root, ImageView icon, TextView message, TextView title,
         AppCompatButton positive, AppCompatButton negative) {
      this.root = root;
      this.icon = icon;
      this.message = message;
      this.title = title;
      this.positive = positive;
      this.negative = negative;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return root;
   }

   @NonNull
   public static MessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.dialog_common, null, false));
   }

   @NonNull
   public static MessageDialogBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a break it names the missing view in the
      // exception.
      int id = R.id.ivIcon;
      missingId: {
         ImageView ivIcon = rootView.findViewById(id);
         if (ivIcon == null) break missingId;
         id = R.id.tvContent;
         TextView tvContent = rootView.findViewById(id);
         if (tvContent == null) break missingId;
         id = R.id.tvTitle;
         TextView tvTitle = rootView.findViewById(id);
         if (tvTitle == null) break missingId;
         id = R.id.vPrimary;
         AppCompatButton vPrimary = rootView.findViewById(id);
         if (vPrimary == null) break missingId;
         id = R.id.vSecondary;
         AppCompatButton vSecondary = rootView.findViewById(id);
         if (vSecondary == null) break missingId;
         // Maps ids to fields by position: tvContent becomes message, vPrimary becomes positive
         // and vSecondary becomes negative. A root that is not a LinearLayout throws
         // ClassCastException here.
         return new MessageDialogBinding((LinearLayout) rootView, ivIcon, tvContent, tvTitle, vPrimary, vSecondary);
      }
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
   }
}
