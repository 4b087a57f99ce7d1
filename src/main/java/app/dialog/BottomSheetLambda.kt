/*
 * Runs one of two actions for a RemoveWatermarkBottomSheet, picked by kind. Kind 0 expands the
 * sheet and sets its peek height from a view's measured height. Any other kind sends a removal
 * result to the fragment's result listener, sets the grant flag and closes the sheet.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ixvelio.app.remove.R
import androidx.fragment.app.setFragmentResult
import app.tasks.BooleanUtils
import kotlin.jvm.internal.Lambda

class BottomSheetLambda(val owner: RemoveWatermarkBottomSheet, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 must get a View. Its measuredHeight is 0 until the view has been
                // measured, and a 0 would become the peek height.
                val outlet = p1 as View
                val dialog = owner.dialog
                // If there is no dialog, or no design_bottom_sheet frame inside it, nothing
                // happens.
                if (dialog != null) {
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        val behavior = BottomSheetBehavior.from(bottomSheet)
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.peekHeight = outlet.measuredHeight
                    }
                }
            }

            else -> {
                // The Boolean is cast but never read, so a non-Boolean argument throws
                // ClassCastException.
                p1 as Boolean
                val bundle =
                    com.bumptech.glide.c_2.d(Pair("KEY_REMOVE_ONCE", true))
                val fragment = owner
                // The result is sent under the RemoveWaterMarkBottomSheet key before the sheet is
                // dismissed.
                fragment.setFragmentResult("RemoveWaterMarkBottomSheet", bundle)
                BooleanUtils.setWatermarkRemoveGranted(true)
                fragment.dismissAllowingStateLoss()
            }
        }

    }
}
