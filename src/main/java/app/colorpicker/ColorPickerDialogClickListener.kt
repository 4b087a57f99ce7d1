/*
 * Handles the color picker dialog's two button taps: type 0 sends the current text of the
 * binding's h view as the fragment result and dismisses; any other type dismisses and logs a close
 * event.
 */
package app.colorpicker

import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.Analytics
import androidx.fragment.app.setFragmentResult

// type 0: select button, any other: cancel button
class ColorPickerDialogClickListener(
    private val dialog: ColorPickerDialogFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The request key color_picker and the key bundle_color match the ones
                // ColorPickerResultListener type 0 reads.
                dialog.setFragmentResult(
                    "color_picker",
                    com.bumptech.glide.c_2.d("bundle_color" to (dialog.binding!!.h as TextView).text.toString()),
                )
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                dialog.dismissAllowingStateLoss()
                Analytics.getAnalytics().logEvent("REMOVEBG_EDITBG_COLOR_PICKER_CLOSE", Bundle())
            }
        }
    }
}
