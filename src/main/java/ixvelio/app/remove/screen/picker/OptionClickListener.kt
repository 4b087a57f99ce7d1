/*
 * Click listener for the permission sheet that sends the chosen option as the "update_permission"
 * fragment result and then dismisses the sheet.
 */
package ixvelio.app.remove.screen.picker

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class OptionClickListener(
    private val dialog: UpdatePermissionSheet,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (option) {
            0 -> {
                val bundle = bundleOf("selected_option" to 0)
                dialog.setFragmentResult("update_permission", bundle)
                // Dismissing with state loss allowed does not throw if the click comes after state
                // is saved.
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                // Any option other than 0 is sent as 1.
                val bundle = bundleOf("selected_option" to 1)
                dialog.setFragmentResult("update_permission", bundle)
                dialog.dismissAllowingStateLoss()
            }
        }
    }

}
