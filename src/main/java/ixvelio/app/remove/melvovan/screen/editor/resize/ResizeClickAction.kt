/*
 * Handles every click on the resize screen. One ResizeClickAction is made per index, and invoke
 * takes that index to pick the action: choosing a template, closing, confirming, switching between
 * fill and fit, or opening the custom-size dialog. Each action calls back into ResizeActivity, and
 * most of them log an analytics event. Confirming returns a ResizeResult to the caller only when
 * the aspect ratio has changed.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.pd.RrlWEWJqo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.sheet.CustomSizeDialogFragment
import callbacks.ResizeCustomSizeResultListener
import ixvelio.app.remove.melvovan.data.template.Template
import analytics.Analytics

// Click handlers of the resize screen, chosen by index.
class ResizeClickAction(val activity: ResizeActivity, val index: Int) :
    Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (index) {
            0 -> {
                // The argument must be a Template for index 0, or the cast throws
                // ClassCastException.
                val item = it as Template
                if (item.id == RrlWEWJqo.VLUVLa) {
                    Analytics.instance().logEvent("SNAP_BG_RESIZE_CLICK_ORG", Bundle())
                } else {
                    Analytics.instance().logEvent(
                        "SNAP_BG_RESIZE_CLICK_SIZE_TEMPLATE",
                        bundleOf("template_size" to item.getName(activity)),
                    )
                }
                // The activity is passed only the aspect ratio, not the whole template.
                activity.selectAspectRatio(item.aspectRatio)
            }

            1 -> {
                activity.finish()
                Bundle()
            }

            2 -> {
                val result = activity.resizeData()
                // If the ratio is unchanged, the screen closes without setting a result or logging
                // the done event.
                if (result.aspectRatio == activity.currentAspectRatio) {
                    activity.finish()
                } else {
                    Analytics.instance().logEvent(
                        "SNAP_BG_RESIZE_CLICK_DONE",
                        bundleOf(
                            "width" to activity.currentAspectRatio.width,
                            "height" to activity.currentAspectRatio.height,
                            "type" to activity.type,
                        ),
                    )
                    // The result holds the starting ratio from resizeData, the newly chosen ratio
                    // and the fit type, under the "data" key.
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra(
                            "data",
                            ResizeActivity.ResizeResult(
                                activity.resizeData().aspectRatio,
                                activity.currentAspectRatio,
                                activity.type,
                            ),
                        ),
                    )
                    activity.binding().successMessage.isVisible = true
                    Analytics.instance().logEvent("SNAP_BG_RESIZE_MESSAGE_RESIZE_SUCCESS_LAUNCH", Bundle())
                    // Close the screen once the success message has been shown for a while
                    activity.lifecycleScope.launch {
                        // This coroutine runs in the activity's lifecycleScope, so it is cancelled
                        // if the activity is destroyed before the two seconds pass.
                        delay(2000L)
                        activity.finish()
                    }
                }
            }

            3 -> {
                activity.changeType("FILL")
                Analytics.instance().logEvent("SNAP_BG_RESIZE_CLICK_FILL", Bundle())
            }

            4 -> {
                activity.changeType("FIT")
                Analytics.instance().logEvent("SNAP_BG_RESIZE_CLICK_FIT", Bundle())
            }

            else -> {
                // Every index other than 0 to 4 falls through to here.
                val dialog = CustomSizeDialogFragment()
                dialog.mode = "RESIZE"
                // The listener is registered before the dialog is shown and is tied to the
                // activity's lifecycle, so a result under the "CustomSizeDialogFragment" key
                // reaches ResizeCustomSizeResultListener.
                activity.supportFragmentManager.setFragmentResultListener(
                    "CustomSizeDialogFragment",
                    activity,
                    ResizeCustomSizeResultListener(activity),
                )
                dialog.show(activity.supportFragmentManager, null)
                Analytics.instance().logEvent("SNAP_BG_RESIZE_CLICK_CUSTOM", Bundle())
            }
        }
    }
}
