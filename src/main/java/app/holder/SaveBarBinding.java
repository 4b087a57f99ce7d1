/*
 * Holds the root and fourteen views of the save-finish dialog's layout for the code that shows it.
 * It neither looks the views up nor checks them; the constructor only stores what it is given. It
 * does not implement ViewBinding, so callers use the root field directly.
 */
package app.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * The views of layout/dialog_save_finish the saved-image dialog uses. SaveFinishDialogFragment
 * does the lookup; the root is passed twice, as root and as the layout the insets go to.
 */
public final class SaveBarBinding {
   public final LinearLayout root;
   public final FrameLayout adView;
   public final ImageView btnClose;
   public final ImageView btnHome;
   /**
    * Stored separately from root. Nothing in this class keeps the two fields pointing to the same
    * view.
    */
   public final LinearLayout rootLayout;
   public final ConstraintLayout contentLayout;
   public final ImageView imgResult;
   public final FrameLayout layoutRemoveLogo;
   public final EpoxyRecyclerView rvServices;
   public final View statusBar;
   public final TextView tvOutputSize;
   /**
    * tvShare is a LinearLayout, so the share row is a container rather than a TextView.
    */
   public final LinearLayout tvShare;
   public final LinearLayout unlockPro;
   public final LinearLayout vNew;
   public final View viewDivider;

   /**
    * Many parameters share a type, such as the ImageViews btnClose, btnHome and imgResult and the
    * LinearLayouts tvShare, unlockPro and vNew. Swapping them still compiles, so arguments must
    * follow this exact order.
    */
   public SaveBarBinding(LinearLayout root, FrameLayout adView, ImageView btnClose, ImageView btnHome,
         LinearLayout rootLayout, ConstraintLayout contentLayout, ImageView imgResult, FrameLayout layoutRemoveLogo,
         EpoxyRecyclerView rvServices, View statusBar, TextView tvOutputSize, LinearLayout tvShare,
         LinearLayout unlockPro, LinearLayout vNew, View viewDivider) {
      this.root = root;
      this.adView = adView;
      this.btnClose = btnClose;
      this.btnHome = btnHome;
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.imgResult = imgResult;
      this.layoutRemoveLogo = layoutRemoveLogo;
      this.rvServices = rvServices;
      this.statusBar = statusBar;
      this.tvOutputSize = tvOutputSize;
      this.tvShare = tvShare;
      this.unlockPro = unlockPro;
      this.vNew = vNew;
      this.viewDivider = viewDivider;
   }
}
