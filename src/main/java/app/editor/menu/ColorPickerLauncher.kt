package app.editor.menu

import androidx.appcompat.app.AppCompatActivity
import callbacks.ColorPickerArgs
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import ixvelio.app.remove.melvovan.customview.ColorPickerCallbacks

class ColorPickerLauncher(
    val callback: (String) -> Unit,
    val view: LayerActionMenuView
) : ColorPickerCallbacks {

    override fun showColorPicker() {
        // Returns without showing anything when the view's context is not an AppCompatActivity.
        val activity = view.context as? AppCompatActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        // The listener is registered before the dialog is shown and is bound to the activity's
        // lifecycle; registering again under "color_picker" replaces the earlier listener.
        fragmentManager.setFragmentResultListener(
            "color_picker",
            activity,
            ColorPickerResultListener(0, ColorPickerArgs(3, callback))
        )

        ColorPickerDialogFragment().show(fragmentManager, null)
    }

    override fun onColorSelected(color: String) {
        callback(color)
    }
}
