/*
 * Dispatches slider touch start and stop to one of several editor screens chosen by change,
 * casting target and the slider to the types that case expects. A mismatched type throws
 * ClassCastException. The size cases show a canvas preview at start and hide it at stop. Most
 * other cases act only when tracking stops.
 */
package app.remove.ui

import ads.ui.ClothItemViewBinding
import android.view.View
import app.editor3.EditorUiState
import com.google.android.material.slider.BaseOnSliderTouchListener
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.remove.customview.ManualToolsView
import ixvelio.app.remove.customview.slider.SnapSlider
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView

class SliderChangeListener(
    private val target: Any,
    private val change: Int
) : BaseOnSliderTouchListener<View> {
    /**
     * Called when the finger lifts, so the final slider value is applied here.
     */
    override fun onStopTrackingTouch(it: View) {
        when (change) {
            // false marks the end of tracking, and the value is truncated, so 12.7 becomes 12.
            0 -> {
                val slider = it as Slider
                (target as ManualToolsView).onBrushSizeChanged?.invoke(false, slider.value.toInt())
            }
            1 -> {
                val slider = it as Slider
                (target as RemoveBackgroundMainEditorFragment).let {
                    // Hides the preview canvas shown at touch start, then applies the size again
                    // with the final value.
                    it.binding!!.canvasView.visibility = View.GONE
                    it.setEditorSize(slider.value.toInt())
                }
            }
            2 -> {
                val slider = it as Slider
                (target as MelvoVanRemoveBackgroundMainEditorActivity).let {
                    it.binding.canvasView.visibility = View.GONE
                    it.setCanvasSize(slider.value.toInt())
                }
            }
            3 -> {
                val slider = it as Slider
                val viewModel = (target as MainEditorActivity).getEditorViewModel()
                val value = slider.value
                // The filter is reapplied with the slider value only when the current editor state
                // has a LUT; without one, the release does nothing.
                val lut = (viewModel.editorState.value as EditorUiState).filterState?.lut
                if (lut != null) {
                    viewModel.applyFilter(lut, value)
                }
            }
            4 -> {
                // The slider value is not read; the currently selected item is reported instead
                // and must not be null at release.
                val slider = it as SnapSlider
                (target as AdjustMenuView).adjustListener?.onAdjustItemChanged(
                    target.controller.getSelectedItem()!!
                )
            }

            // true marks the final value, matching the false sent at touch start.
            5 -> {
                val slider = it as Slider
                (target as EditBackgroundFragment).viewModel.setSliderValue(slider.value, true)
            }
            else -> {
                // Any change value above 5 lands here and reapplies the adjustments.
                val slider = it as ixvelio.app.remove.melvovan.customview.slider.SnapSlider
                (target as EditorSubmenuAdjustView).applyAdjusts()
            }
        }
    }

    /**
     * Called when a drag begins; cases 3 and 4 only check the slider type.
     */
    override fun onStartTrackingTouch(it: View) {
        when (change) {
            0 -> {
                val slider = it as Slider
                (target as ManualToolsView).onBrushSizeChanged?.invoke(true, slider.value.toInt())
            }
            1 -> {
                val slider = it as Slider
                (target as RemoveBackgroundMainEditorFragment).let {
                    // Shows the canvas preview during the drag, sized from the starting value.
                    it.binding!!.canvasView.visibility = View.VISIBLE
                    it.setEditorSize(slider.value.toInt())
                }
            }
            2 -> {
                val slider = it as Slider
                (target as MelvoVanRemoveBackgroundMainEditorActivity).let {
                    it.binding.canvasView.visibility = View.VISIBLE
                    it.setCanvasSize(slider.value.toInt())
                }
            }
            3 -> {
                val slider = it as Slider
            }
            4 -> {
                val slider = it as SnapSlider
            }
            5 -> {
                val slider = it as Slider
                (target as EditBackgroundFragment).viewModel.setSliderValue(slider.value, false)
            }
            else -> {
                // Starting a drag switches on the SwitchMaterial inside the submenu binding.
                val slider = it as ixvelio.app.remove.melvovan.customview.slider.SnapSlider
                (((target as EditorSubmenuAdjustView).binding.b as ClothItemViewBinding).e as SwitchMaterial).isChecked = true
            }
        }
    }
}
