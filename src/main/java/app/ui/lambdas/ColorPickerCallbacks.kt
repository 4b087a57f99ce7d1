package app.ui.lambdas

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import app.editor.util.LayerTransformUtils
import app.editor.util.isNoShadow
import app.erase.nav.DispatchLambda
import ixvelio.app.remove.melvovan.customview.ColorPaletteListener
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView

/**
 * For kind 0 the layout must be an EditorSubMenuOutlineView, otherwise an EditorSubMenuShadowView.
 * A mismatch throws ClassCastException at the cast.
 */
class ColorPickerCallbacks(private val layout: ConstraintLayout, private val kind: Int) : ColorPaletteListener {
    override fun onColorPickerClick() {
        when (kind) {
            0 -> {
                val view = layout as EditorSubMenuOutlineView
                // The picker opens only while the outline is unlocked and the context is an
                // AppCompatActivity. Otherwise the tap does nothing.
                if (!LayerTransformUtils.isLocked(view.appliedOutline)) {
                    val activity = view.context as? AppCompatActivity
                    if (activity != null) {
                        val fragmentManager = activity.supportFragmentManager
                        // The listener is registered before show so the "color_picker" result
                        // reaches OutlineClickHandler kind 1. A new registration under the same
                        // key replaces the old one, and it is removed when the activity is
                        // destroyed.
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
                // The shadow picker is gated on a shadow being present, not on the lock check used
                // for outlines.
                if (!isNoShadow(view.appliedShadow)) {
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
                // When the outline is locked, the swatch choice is discarded and the UI is
                // resynced from the applied outline.
                val update = DispatchLambda(23, view, color)
                if (LayerTransformUtils.isLocked(view.appliedOutline)) {
                    view.applyUiOutline()
                } else {
                    update()
                }
            }
            else -> {
                val view = layout as EditorSubMenuShadowView
                val update = DispatchLambda(24, view, color)
                // Unlike outlines, whether the update runs is left to showShadow.
                view.showShadow(update)
            }
        }
    }
}
