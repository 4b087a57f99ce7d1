/*
 * Builds one selectable item per CropRatio for the ratio strip. All three properties use
 * RatioModelProperty, so assigning any of them requests a new build. buildModels marks the item
 * equal to selectedRatio and gives each item a click handler that notifies callbacks, logs the
 * choice and updates selectedRatio, which then rebuilds the list.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class RatioEpoxyController : EpoxyController() {

    var ratios: List<CropRatio> by RatioModelProperty<List<CropRatio>>(this, emptyList())
    var selectedRatio: CropRatio? by RatioModelProperty<CropRatio?>(this, null)
    var callbacks: RatioCallbacks? by RatioModelProperty<RatioCallbacks?>(this, null)

    override fun buildModels() {
        ratios.forEach { ratio ->
            val id = when (ratio) {
                RatioPreset.FREE -> "free"
                RatioPreset.ORIGINAL -> "original"
                is CustomRatio -> "${ratio.width}-${ratio.height}"
            }
            add(
                RatioItemModel()
                    .id(id)
                    .ratio(ratio)
                    .itemSelected(selectedRatio == ratio)
                    .clickListener(View.OnClickListener {
                        // The property is copied into a local so the null check stays valid for
                        // the call.
                        val callbacks = callbacks
                        if (callbacks != null) {
                            callbacks.onRatioClick(ratio)

                            // Analytics
                            val ratioStr = when (ratio) {
                                is CustomRatio -> "${ratio.width}:${ratio.height}"
                                RatioPreset.FREE -> "free"
                                RatioPreset.ORIGINAL -> "org"
                            }
                            Firebase.analytics.logEvent(
                                "REMOVEBG_RESULT_CROP_CLICK_RATIO",
                                bundleOf("ratio" to ratioStr)
                            )
                        }
                        // The selection changes even when no callbacks are set, while analytics
                        // are logged only alongside a callback.
                        selectedRatio = ratio
                    })
            )
        }
    }
}
