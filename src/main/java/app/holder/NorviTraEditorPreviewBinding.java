package app.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.customview.slider.SnapSlider;

/**
 * The view binding of layout/activity_passport_maker_editor_preview, built by
 * PassportPreviewFactory kind 1: the next button, the face guideline over the photo, the photo,
 * the close button, the tooltip, the canvas card sized to the template, the adjust menu, the flip
 * switch and the value slider.
 */
public final class NorviTraEditorPreviewBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final LinearLayout btnNext;
   public final ImageView guideline;
   public final ImageView imageView;
   public final ImageView ivClose;
   public final ConstraintLayout layoutTooltip;
   public final CardView previewContainer;
   public final EpoxyRecyclerView rcvMenu;
   public final SwitchCompat scFlipFace;
   public final SnapSlider slider;

   public NorviTraEditorPreviewBinding(ConstraintLayout root, LinearLayout btnNext, ImageView guideline,
         ImageView imageView, ImageView ivClose, ConstraintLayout layoutTooltip, CardView previewContainer,
         EpoxyRecyclerView rcvMenu, SwitchCompat scFlipFace, SnapSlider slider) {
      this.root = root;
      this.btnNext = btnNext;
      this.guideline = guideline;
      this.imageView = imageView;
      this.ivClose = ivClose;
      this.layoutTooltip = layoutTooltip;
      this.previewContainer = previewContainer;
      this.rcvMenu = rcvMenu;
      this.scFlipFace = scFlipFace;
      this.slider = slider;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return root;
   }
}
