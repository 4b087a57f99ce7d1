package app.media.ui

import androidx.core.os.bundleOf
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.customview.SnapGPUImageView
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

/**
 * One listener class serves many sliders. kind picks the type that target (and for some kinds
 * slider) is cast to, so a mismatched pair throws ClassCastException on the first change.
 */
class MultiSliderListener(
    val target: Any,
    val kind: Int,
) : BaseOnChangeListener<Any> {
    override fun onValueChange(
        slider: Any,
        value: Float,
        fromUser: Boolean,
    ) {
        // Any kind outside 0..8 falls to the last branch, which needs an EditorSubmenuAdjustView
        // target and a SnapSlider.
        when (kind) {
            0 ->
                BeforeAfterVideoSlider.onSliderChanged(
                    target as BeforeAfterVideoSlider,
                    slider as Slider,
                    value,
                    fromUser,
                )
            1 -> {
                val activity = target as NorviTraEditorPreviewActivity
                // Changes set from code are ignored here, so they update no opacity and log no
                // analytics event.
                if (fromUser) {
                    val selectedItem = activity.adjustController.selectedItem
                    if (selectedItem != null) {
                        selectedItem.value = value
                        // For example, minValue 0, maxValue 200 and value 50 give progress 25.
                        val minValue = selectedItem.minValue
                        // Percentage of the value within the item's range
                        val progress = ((value - minValue) / (selectedItem.maxValue - minValue) * 100).toInt()
                        selectedItem.listener?.onProgressChanged(progress)
                    }
                    // Opacity is the raw slider value truncated to Int, not the percentage above.
                    val opacity = value.toInt()
                    activity.viewModel.setOpacity(opacity)
                    Firebase.analytics.logEvent(
                        "PASSPORT_MAKER_PREVIEW_RESULT_OPACITY",
                        bundleOf("opacity" to opacity),
                    )
                }
            }
            // The first argument is true even when fromUser is false.
            2 -> (target as ManualToolsView).sliderChangeListener?.invoke(true, value.toInt())
            3 -> (target as RemoveBackgroundMainEditorFragment).onSliderValueChanged(value.toInt())
            4 -> (target as MelvoVanRemoveBackgroundMainEditorActivity).onSliderValueChanged(value.toInt())
            5 -> {
                val activity = target as MainEditorActivity
                val filterAdjuster = activity.filterAdjuster
                // The slider value is divided by 100, so 75 becomes intensity 0.75.
                filterAdjuster.intensity = value / 100f
                // The image view is refreshed after the values are applied so the new intensity is
                // drawn. It must be a SnapGPUImageView.
                filterAdjuster.applyValues(filterAdjuster.intensity, filterAdjuster.level)
                (activity.binding.editorContent.imageContainer.gpuImageView as SnapGPUImageView).refresh()
            }
            6 -> {
                val view = target as AdjustMenuView
                val controller = view.epoxyController
                controller.selectedItem?.updateValue(value)
                // The listener gets the whole item list, not just the item that changed.
                view.adjustListener?.onItemsChanged(controller.items)
            }
            7 -> (target as EditBackgroundFragment).viewModel.setSliderValue(value, false)
            8 -> (target as AddTextDialogFragment).textView.setTextSize(value)
            else ->
                (target as EditorSubmenuAdjustView).onSliderChanged(
                    slider as ixvelio.app.remove.melvovan.customview.slider.SnapSlider,
                    value,
                    fromUser,
                )
        }
    }
}
