package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout/download_enhance_image_selection_dialog the quality choice uses: the free
 * and pro options, the sale badge of the pro one, the divider between them and the close button.
 * DialogBindingFactory does the lookup.
 */
public final class EnhanceSelectionBinding {
   public final LinearLayout root;
   public final View divider;
   public final ImageView ivClose;
   public final TextView tvSale;
   public final ConstraintLayout vFree;
   public final ConstraintLayout vPro;

   public EnhanceSelectionBinding(LinearLayout root, View divider, ImageView ivClose, TextView tvSale,
         ConstraintLayout vFree, ConstraintLayout vPro) {
      this.root = root;
      this.divider = divider;
      this.ivClose = ivClose;
      this.tvSale = tvSale;
      this.vFree = vFree;
      this.vPro = vPro;
   }
}
