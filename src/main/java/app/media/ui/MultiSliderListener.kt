/*
 * Routes slider value changes to one of several editor screens and views, chosen by the integer
 * kind fixed at construction. onValueChange casts target to the type that kind expects and
 * forwards the value to that screen's own method, often truncated to Int. If target and kind do
 * not match, the cast throws ClassCastException on the first value change.
 */
package app.media.ui

import androidx.core.os.bundleOf
import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.video.enhance.view.BeforeAfterVideoSlider
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

class MultiSliderListener(
    val target: Any,
    val kind: Int,
) : BaseOnChangeListener<Any> {
    /**
     * Kinds 1 and 5 check fromUser themselves and kind 0 passes it on; every other kind also
     * reacts to values set in code.
     */
    override fun onValueChange(
        slider: Any,
        value: Float,
        fromUser: Boolean,
    ) {
        // Any kind outside 0..8 falls to the last branch, which needs an EditorSubmenuAdjustView
        // target.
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
                // Values set in code are ignored here, so setting the slider programmatically
                // neither re-renders nor logs an event.
                if (fromUser) {
                    val selectedItem = activity.controller.selectedItem
                    if (selectedItem != null) {
                        // The selected item keeps the unrounded float, while the render below gets
                        // the truncated value.
                        selectedItem.value = value
                    }
                    // Opacity is the raw slider value truncated to Int; the preview is rendered again with it.
                    val opacity = value.toInt()
                    activity.viewModel.requestRender(opacity)
                    // One event is logged per user-driven change, so a single drag through many
                    // values logs many events.
                    Firebase.analytics.logEvent(
                        "PASSPORT_MAKER_PREVIEW_RESULT_OPACITY",
                        bundleOf("opacity" to opacity),
                    )
                }
            }
            // The listener, if set, receives true and the truncated value, so 42.9 arrives as 42.
            2 -> (target as ManualToolsView).sliderChangeListener?.invoke(true, value.toInt())
            3 -> (target as RemoveBackgroundMainEditorFragment).onSliderValueChanged(value.toInt())
            4 -> (target as MelvoVanRemoveBackgroundMainEditorActivity).setCanvasSize(value.toInt())
            5 -> {
                val activity = target as MainEditorActivity
                // The selected filter's intensity follows user drags; the view model redraws the image.
                val lut = activity.viewModel.editorState.value.filterState?.lut
                if (fromUser && lut != null) activity.viewModel.applyFilter(lut, value)
            }
            6 -> {
                val view = target as AdjustMenuView
                // The selected item (adjustState's key) takes the value.
                view.adjust.firstOrNull { it.key == view.adjustState.selectedKey }?.setProgress(value)
                // The listener always gets the whole adjust list, even when no item matched the
                // selected key and nothing changed.
                view.adjustListener?.onAdjustsChanged(view.adjust)
            }
            // Unlike most kinds, the value goes to setOpacity unrounded.
            7 -> (target as EditBackgroundFragment).viewModel.setOpacity(value, false)
            8 -> (target as AddTextDialogFragment).editText.setTextSize(value)
            else ->
                (target as EditorSubmenuAdjustView).applyAdjusts()
        }
    }
}
