/*
 * Turns taps in the pro-preset dialog into a fragment result under the key "pro_preset_dialog".
 * Code 0 reports a subscribe choice and 1 a remove-preset choice. Any other code only closes the
 * dialog and sends no result.
 */
package app.dialog

import android.view.View
import com.bumptech.glide.c_2
import androidx.fragment.app.setFragmentResult

class PresetDialogClickListener(
    private val fragment: ProPresetDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The result is set before dismissing, so a listener registered for this key gets
                // it while the dialog is still attached.
                fragment.setFragmentResult(
                    "pro_preset_dialog",
                    c_2.d(Pair("click_action", "action_subscribe"))
                )
                fragment.dismissAllowingStateLoss()
            }

            1 -> {
                fragment.setFragmentResult(
                    "pro_preset_dialog",
                    c_2.d(Pair("click_action", "action_remove_preset"))
                )
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
