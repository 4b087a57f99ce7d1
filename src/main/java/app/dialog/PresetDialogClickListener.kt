package app.dialog

import android.view.View
import com.bumptech.glide.c_2
import core.Pair2
import results.sendFragmentResult

/**
 * Actions 0 and 1 post a "click_action" result under "pro_preset_dialog" before closing. Any other
 * action closes with no result.
 */
class PresetDialogClickListener(
    private val fragment: ProPresetDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                sendFragmentResult(
                    c_2.d(Pair2("click_action", "action_subscribe")),
                    "pro_preset_dialog",
                    fragment
                )
                // Allowing state loss lets the dialog close even after the host has saved its
                // state.
                fragment.dismissAllowingStateLoss()
            }

            1 -> {
                sendFragmentResult(
                    c_2.d(Pair2("click_action", "action_remove_preset")),
                    "pro_preset_dialog",
                    fragment
                )
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
