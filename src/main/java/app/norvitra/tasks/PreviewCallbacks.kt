/*
 * Handles preview-screen events chosen by mode: a filter item or null, a new preview bitmap, a
 * tool switch, next, close, and tooltip dismissal. Each mode casts the incoming value to the type
 * it expects, so a callback must only receive values of its own mode's type.
 */
package app.norvitra.tasks

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import v8.AppContextHolder
import app.tasks.BooleanUtils
import app.work.util.getTransformInfo
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import app.norvitra.tasks.PassportTool as ViewMode
import ixvelio.app.remove.norvitra.screen.editor.preview.adjust.FilterItem as AutoLightResult

internal class PreviewCallbacks(
    private val activity: NorviTraEditorPreviewActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as AutoLightResult?
                if (result == null) {
                    activity.viewModel.renderPending = false
                    activity.viewModel.restartRendering()
                    Firebase.analytics.logEvent(
                        "PASSPORT_MAKER_PREVIEW_RESULT_AUTO_LIGHT",
                        bundleOf("auto_light" to false)
                    )
                    activity.viewBinding.slider.setVisibility(View.INVISIBLE)
                } else {
                    activity.viewBinding.slider.setVisibility(View.VISIBLE)
                    // The floor is dropped to -100 before the value is set and the item's own
                    // bounds are applied afterwards. This keeps the value from falling outside the
                    // slider's range while it changes.
                    activity.viewBinding.slider.setValueFrom(-100f)
                    // The value is truncated, then clamped. For example, 37.8 with a range of
                    // -20..30 becomes 37 and then 30.
                    activity.viewBinding.slider.setValue(
                        result.value.toInt().toFloat().coerceIn(result.minValue, result.maxValue)
                    )
                    // The slider snaps back to the item's default value when let go close to it.
                    activity.viewBinding.slider.defaultValue = result.defaultValue
                    activity.viewBinding.slider.setValueFrom(result.minValue)
                    activity.viewBinding.slider.setValueTo(result.maxValue)
                    // The render gets the item's value truncated to an integer, so 37.8 renders as
                    // 37.
                    activity.viewModel.requestRender(result.value.toInt())
                    Firebase.analytics.logEvent(
                        "PASSPORT_MAKER_PREVIEW_RESULT_AUTO_LIGHT",
                        bundleOf("auto_light" to true)
                    )
                }
            }

            1 -> {
                val bitmap = value as Bitmap? ?: return
                activity.viewBinding.imageView.setImageBitmap(bitmap)
                activity.viewBinding.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // A ratio such as "1080:1440" makes the constrained image view keep the
                    // bitmap's aspect.
                    dimensionRatio = "${bitmap.width}:${bitmap.height}"
                }
            }

            2 -> {
                val config = value as ViewMode
                // Ordinal 0 shows the filter items and ordinal 1 the transform items. Any other
                // ordinal leaves the list as it is.
                when (config.ordinal) {
                    0 -> activity.controller.items = activity.filterItems
                    1 -> activity.controller.items = activity.transformItems
                }
            }

            3 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_PREVIEW_RESULT_CLICK_NEXT", Bundle())
                // The transform is read before launching, so the saved layer reflects the view at
                // the moment of the click.
                val layer = getTransformInfo(activity.viewBinding.imageView)
                // The save runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    PassportPreviewSaveCoroutine(activity, layer).save()
                }
            }

            4 -> {
                Firebase.analytics.logEvent("PASSPORT_MAKER_PREVIEW_RESULT_CLICK_CLOSE", Bundle())
                activity.finish()
            }

            else -> {
                activity.viewBinding.layoutTooltip.setVisibility(View.GONE)
                // Stores a true flag under KEY_EDITOR_PREVIEW_TOOL_TIP once the tooltip has been
                // hidden.
                BooleanUtils.saveBoolean(
                    AppContextHolder.getApplication(),
                    "KEY_EDITOR_PREVIEW_TOOL_TIP",
                    true
                )
            }
        }
    }
}
