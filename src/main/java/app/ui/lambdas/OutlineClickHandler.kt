/*
 * Routes outline actions by kind. Kind 0 reacts to the on/off switch, kind 1 applies a colour
 * returned by the picker, and any other kind shows and applies the input item's outline. Switching
 * off copies the applied outline into currentOutline, then applies a copy whose id is None's, so
 * its other fields are kept.
 */
package app.ui.lambdas

import android.graphics.Color
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

class OutlineClickHandler(private val view: EditorSubMenuOutlineView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if ((view.binding.pickerPanel.outlineSwitch as SwitchMaterial).isChecked) {
                    view.applyUiOutline()
                    return
                }
                view.currentOutline = view.appliedOutline
                val outline = view.currentOutline
                view.updateAppliedOutline(outline.copy(id = LayerOutline.None.id))
            }
            1 -> {
                // The picker result must be a String of hex digits without '#'. Any other type
                // fails the cast.
                val color = "#${value as String}"
                view.colorController.setSelectedItem(color)
                view.updateAppliedOutline(view.appliedOutline.copy(color = Color.parseColor(color)))
            }
            else -> {
                val outline = view.inputItem.outline
                view.showOutline(outline)
                view.updateAppliedOutline(outline)
            }
        }
    }
}
