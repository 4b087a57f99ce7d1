package app.holder;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout/bottom_sheet_remove_watermark the watermark sheet uses: the close button and
 * the remove-limit (go Pro) and watch-ads options. RemoveWatermarkBottomSheet does the lookup.
 */
public final class RemoveWatermarkBinding {
   public final ConstraintLayout root;
   public final ImageView close;
   public final ConstraintLayout removeLimit;
   public final ConstraintLayout watchAds;

   public RemoveWatermarkBinding(ConstraintLayout root, ImageView close, ConstraintLayout removeLimit,
         ConstraintLayout watchAds) {
      this.root = root;
      this.close = close;
      this.removeLimit = removeLimit;
      this.watchAds = watchAds;
   }
}
