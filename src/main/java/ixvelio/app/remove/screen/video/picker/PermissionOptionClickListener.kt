/*
 * Publishes the tapped option under result key update_permission, with 0 for index 0 and 1 for any
 * other index, then dismisses the sheet.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import android.view.View

class PermissionOptionClickListener(
    val fragment: UpdatePermissionBottomSheet,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                fragment.setFragmentResult("update_permission", bundleOf("selected_option" to 0))
                // Dismissing this way does not throw if the state has already been saved.
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                fragment.setFragmentResult("update_permission", bundleOf("selected_option" to 1))
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
