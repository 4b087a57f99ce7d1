/*
 * Handles shadow actions in the same way as the outline handler. Kind 0 follows the enable switch,
 * kind 1 applies a picker colour, and kinds 2 to 5 choose one of four fixed directions. Any other
 * kind reapplies the input item's shadow through applyShadowDirection.
 */
package app.ui.lambdas

import android.graphics.Color
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

class ShadowClickHandler(private val view: EditorSubMenuShadowView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (view.binding.enableSwitch.isChecked) {
                    view.applyUiShadow()
                    return
                }
                // currentShadow keeps the full shadow while the applied one is marked None by its
                // id alone.
                view.currentShadow = view.appliedShadow
                val shadow = view.currentShadow
                view.updateAppliedShadow(shadow.copy(id = LayerShadow.None.id))
            }
            1 -> {
                // As with outlines, the value is a hex string without '#', and a non-String value
                // fails the cast.
                val color = "#${value as String}"
                view.colorController.setSelectedItem(color)
                view.updateAppliedShadow(view.appliedShadow.copy(color = Color.parseColor(color)))
            }
            2 -> view.applyShadowDirection(LayerShadow.Below)
            3 -> view.applyShadowDirection(LayerShadow.Right)
            4 -> view.applyShadowDirection(LayerShadow.BelowRight)
            5 -> view.applyShadowDirection(LayerShadow.BelowLeft)
            else -> view.applyShadowDirection(view.inputItem.shadow)
        }
    }
}
