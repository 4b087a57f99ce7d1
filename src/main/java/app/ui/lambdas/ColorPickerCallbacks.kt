/*
 * Answers the colour palette's two events for either the outline submenu (kind 0) or the shadow
 * submenu (any other kind), casting the held layout to the matching view. A tap on the picker
 * button registers a fragment-result listener under the "color_picker" key and then shows the
 * picker dialog. The chosen value comes back through OutlineClickHandler or ShadowClickHandler
 * with kind 1, which adds the '#' and applies the colour. A swatch tap instead parses its hex
 * string straight into the applied outline or shadow.
 */
package app.ui.lambdas

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import ixvelio.app.remove.melvovan.customview.ColorPaletteListener
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView

class ColorPickerCallbacks(private val layout: ConstraintLayout, private val kind: Int) : ColorPaletteListener {
    override fun onColorPickerClick() {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if a kind 0 instance was built around any
                // other layout, so kind and layout must be paired when constructing.
                val view = layout as EditorSubMenuOutlineView
                // The picker opens only while the outline is switched on and the context is an
                // AppCompatActivity. Otherwise the tap does nothing.
                if (!view.appliedOutline.isNone()) {
                    val activity = view.context as? AppCompatActivity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        // The listener is registered before the dialog is shown so the result
                        // cannot arrive unheard. It is tied to the activity's lifecycle, and
                        // registering again under the same key replaces the earlier listener.
                        fragmentManager.setFragmentResultListener(
                            "color_picker",
                            activity,
                            ColorPickerResultListener(
                                0,
                                OutlineClickHandler(
                                    view,
                                    1,
                                ),
                            ),
                        )
                        ColorPickerDialogFragment().show(fragmentManager, null)
                    }
                }
            }
            else -> {
                val view = layout as EditorSubMenuShadowView
                // Same guard as the outline branch: while the shadow is None, tapping the picker
                // does nothing.
                if (!view.appliedShadow.isNone()) {
                    val activity = view.context as? AppCompatActivity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        fragmentManager.setFragmentResultListener(
                            "color_picker",
                            activity,
                            ColorPickerResultListener(
                                0,
                                ShadowClickHandler(
                                    view,
                                    1,
                                ),
                            ),
                        )
                        ColorPickerDialogFragment().show(fragmentManager, null)
                    }
                }
            }
        }
    }

    override fun onColorSelected(color: String) {
        when (kind) {
            0 -> {
                val view = layout as EditorSubMenuOutlineView
                // When the outline is switched off, the swatch choice is discarded and the
                // outline is switched back on from the menu's values.
                val update = { view.updateAppliedOutline(view.appliedOutline.copy(color = Color.parseColor(color))) }
                if (view.appliedOutline.isNone()) {
                    view.applyUiOutline()
                } else {
                    update()
                }
            }
            else -> {
                val view = layout as EditorSubMenuShadowView
                // Color.parseColor throws IllegalArgumentException for a string it cannot read.
                // Here the colour is not applied directly but wrapped in a lambda and handed to
                // showShadow, which decides when to run it.
                val update = { view.updateAppliedShadow(view.appliedShadow.copy(color = Color.parseColor(color))) }
                view.showShadow(update)
            }
        }
    }
}
