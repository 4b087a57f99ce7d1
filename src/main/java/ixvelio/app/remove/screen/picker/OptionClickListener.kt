package ixvelio.app.remove.screen.picker

import android.view.View
import androidx.core.os.bundleOf
import app.remove.util.SharedUtils

class OptionClickListener(
    private val dialog: UpdatePermissionSheet,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any option other than 0 is reported as 1, so receivers only ever get 0 or 1 under this
        // key.
        when (option) {
            0 -> {
                val bundle = bundleOf("selected_option" to 0)
                SharedUtils.sendFragmentResult(bundle, "update_permission", dialog)
                // Dismissing with state loss allowed lets the click close the dialog even after
                // the host has saved its state.
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                val bundle = bundleOf("selected_option" to 1)
                SharedUtils.sendFragmentResult(bundle, "update_permission", dialog)
                dialog.dismissAllowingStateLoss()
            }
        }
    }

}
