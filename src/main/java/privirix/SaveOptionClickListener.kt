/*
 * One click handler for both buttons of the save options sheet, chosen by clickAction. 0 logs a
 * close event and dismisses. Any other value publishes the current status's ordinal under the
 * "save_option" result key, logs a save event and dismisses, allowing state loss.
 */
package privirix

import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import androidx.fragment.app.setFragmentResult

class SaveOptionClickListener(
    private val dialog: SaveOptionsDialogFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                val bundle = Bundle()
                Firebase.analytics.logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_CLOSE", bundle)
                dialog.dismiss()
                return
            }

            else -> {
                // The status is read from the view model at click time, so the ordinal reflects
                // the latest selection; the result is set before the dismiss call.
                dialog.setFragmentResult(
                    "save_option",
                    com.bumptech.glide.c_2.d(
                        Pair(
                            "save_option",
                            (dialog.getViewModel().uiState.value as PassportState).status.ordinal
                        )
                    )
                )
                val bundle = Bundle()
                Firebase.analytics.logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_SAVE", bundle)
                dialog.dismissAllowingStateLoss()
                return
            }
        }
    }
}
