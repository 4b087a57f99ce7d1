/*
 * Serves as a click handler for ResizeBottomSheetFragment, with type choosing the behavior. With 0
 * the argument is treated as a picked Template, and with any other value as a clicked View. Both
 * paths dismiss the sheet.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.melvovan.data.template.Template

class ResizeSheetCallback(private val fragment: ResizeBottomSheetFragment, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Throws ClassCastException if type 0 receives anything but a Template.
                val item = p1 as Template
                // The original template is only logged. No fragment result is sent, so the current
                // aspect ratio stays unchanged.
                if (item.id == "Template_Original_Id") {
                    Firebase.analytics.logEvent("SNAP_BG_RESIZE_CLICK_ORG", Bundle())
                } else {
                    val context: Context = fragment.requireContext()
                    val name = item.getName(context)
                    Firebase.analytics.logEvent(
                        "SNAP_BG_BACKGROUND_GENERATION_CLICK_SIZE_TEMPLATE",
                        bundleOf(
                            "template_size" to name,
                        ),
                    )
                    // BackgroundGenerationResultHandler.onFragmentResult reads the AspectRatio
                    // from this bundle's "data" entry.
                    fragment.setFragmentResult(
                        "ResizeBackgroundGenerationBottomSheetFragment",
                        bundleOf(
                            "data" to item.aspectRatio,
                        ),
                    )
                }
                fragment.dismiss()
            }

            else -> {
                p1 as View
                fragment.dismiss()
            }
        }
    }
}
