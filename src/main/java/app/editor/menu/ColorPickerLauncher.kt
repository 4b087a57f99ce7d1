/*
 * Sends palette events to one color callback. A direct selection goes straight through. The picker
 * button opens a ColorPickerDialogFragment and registers a "color_picker" result listener, so a
 * color picked in the dialog reaches the same callback.
 */
package app.editor.menu

import androidx.appcompat.app.AppCompatActivity
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import ixvelio.app.remove.melvovan.customview.ColorPaletteListener

class ColorPickerLauncher(
    val callback: (String) -> Unit,
    val view: LayerActionMenuView
) : ColorPaletteListener {

    override fun onColorPickerClick() {
        // When the view's context is not an AppCompatActivity, the method returns without opening
        // anything.
        val activity = view.context as? AppCompatActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        // The listener is registered before show, so it is in place before the dialog opens. Tying
        // it to the activity's lifecycle removes it when the activity is destroyed.
        fragmentManager.setFragmentResultListener(
            "color_picker",
            activity,
            ColorPickerResultListener(0, callback)
        )

        ColorPickerDialogFragment().show(fragmentManager, null)
    }

    override fun onColorSelected(color: String) {
        callback(color)
    }
}
