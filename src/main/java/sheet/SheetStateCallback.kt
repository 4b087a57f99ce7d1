package sheet

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Closes [dialog] once its sheet is dragged down to the peek height or out of view, so a sheet
 * that opens expanded never rests half open. [kind] tells the sheets apart (4: the video
 * enhancer's save-result sheet); all of them close the same way.
 */
class SheetStateCallback(private val dialog: Dialog?, val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog?.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
