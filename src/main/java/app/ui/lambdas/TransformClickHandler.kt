/*
 * Handles the transform submenu's controls by kind: horizontal flip, vertical flip, 90-degree
 * turn, reset to the input item, and the enable switch. Each of the first four forces the switch
 * on, then passes an item to applyItem. The flips and the turn build that item from view.item with
 * copyWith, falling back to the unchanged item when copyWith returns null. The switch path swaps
 * between savedTransform and the input item, so savedTransform is state shared across taps.
 */
package app.ui.lambdas

import analytics.Analytics
import android.os.Bundle
import com.google.android.material.switchmaterial.SwitchMaterial
import app.editor.menu.copyWith
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView

class TransformClickHandler(private val view: EditorSubMenuTransformView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (view.binding.enableSwitch.switchView as SwitchMaterial).isChecked = true
                val item = view.item
                val info = item.transformInfo
                // When isQuarterTurn is true for the rotation, scaleY is negated instead of
                // scaleX. The vertical flip below makes the opposite choice, so for any one
                // rotation the two buttons never negate the same axis.
                val transform = if (EditorSubMenuTransformView.isQuarterTurn(info.rotation)) {
                    info.copy(scaleY = -info.scaleY)
                } else {
                    info.copy(scaleX = -info.scaleX)
                }
                EditorSubMenuTransformView.applyItem(view, item.copyWith(transformInfo = transform) ?: item)
                // The event is logged after applyItem, with an empty Bundle.
                Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_HORIZONTAL", Bundle())
            }
            1 -> {
                (view.binding.enableSwitch.switchView as SwitchMaterial).isChecked = true
                val item = view.item
                val info = item.transformInfo
                val transform = if (!EditorSubMenuTransformView.isQuarterTurn(info.rotation)) {
                    info.copy(scaleY = -info.scaleY)
                } else {
                    info.copy(scaleX = -info.scaleX)
                }
                EditorSubMenuTransformView.applyItem(view, item.copyWith(transformInfo = transform) ?: item)
                Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_VERTICAL", Bundle())
            }
            2 -> {
                (view.binding.enableSwitch.switchView as SwitchMaterial).isChecked = true
                // Rotation grows by 90 with no wrap, so 270 becomes 360 and repeated taps keep
                // raising it.
                val degrees = view.item.transformInfo.rotation + 90
                val item = view.item
                EditorSubMenuTransformView.applyItem(view, item.copyWith(transformInfo = item.transformInfo.copy(rotation = degrees)) ?: item)
                Analytics.get().logEvent("SNAP_BG_LAYER_EDITOR_TRANSFORM_CLICK_90DEG", Bundle())
            }
            3 -> {
                (view.binding.enableSwitch.switchView as SwitchMaterial).isChecked = true
                EditorSubMenuTransformView.applyItem(view, view.inputItem)
            }
            else -> {
                // If the switch reads checked, the stored transform is put back. Otherwise the
                // current transform is saved first, then the input item is applied, so a later
                // checked tap can restore it.
                if ((view.binding.enableSwitch.switchView as SwitchMaterial).isChecked) {
                    val item = view.item
                    EditorSubMenuTransformView.applyItem(view, item.copyWith(transformInfo = view.savedTransform) ?: item)
                    return
                }
                view.savedTransform = view.item.transformInfo
                EditorSubMenuTransformView.applyItem(view, view.inputItem)
            }
        }
    }
}
