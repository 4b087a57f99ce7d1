/*
 * Links the editor's color palette callbacks to three targets chosen by kind. Kind 0 drives stroke
 * color and kind 1 drives shadow color on an EditorTextInputActivity, while any other kind serves
 * a BackgroundMenuView in the photo collage screen. showColorPicker opens a
 * ColorPickerDialogFragment after registering a listener for the "color_picker" result.
 * onColorSelected applies a palette color directly, and onCancel passes null instead. The target
 * is cast on each call, so a kind paired with the wrong target type throws ClassCastException.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.os.Bundle
import android.view.KeyEvent
import minebex.MineBexListener
import minebex.MineBexViewCallback
import app.colorpicker.ColorPickerDialogFragment
import app.colorpicker.ColorPickerResultListener
import ixvelio.app.remove.screen.editor.addtext.input.EditorTextInputView
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundMenuView

class ColorPickerCallback(
    private val target: KeyEvent.Callback,
    private val kind: Int,
) : EditorTextInputView {
    override fun showColorPicker() {
        when (kind) {
            0 -> {
                val editorTextInputActivity = target as EditorTextInputActivity
                val supportFragmentManager = editorTextInputActivity.supportFragmentManager

                // Registering under the "color_picker" key replaces any earlier listener for that
                // key, and the listener is tied to the activity's lifecycle. Handler kind 1 sends
                // the picked hex to stroke color.
                supportFragmentManager.setFragmentResultListener(
                    "color_picker",
                    editorTextInputActivity,
                    ColorPickerResultListener(0, ColorHexHandler(editorTextInputActivity, 1)),
                )
                ColorPickerDialogFragment().show(supportFragmentManager, null)
            }

            1 -> {
                val editorTextInputActivity = target as EditorTextInputActivity
                val supportFragmentManager = editorTextInputActivity.supportFragmentManager

                // Handler kind 2 sends the picked hex to shadow color.
                supportFragmentManager.setFragmentResultListener(
                    "color_picker",
                    editorTextInputActivity,
                    ColorPickerResultListener(0, ColorHexHandler(editorTextInputActivity, 2)),
                )
                ColorPickerDialogFragment().show(supportFragmentManager, null)
            }

            else -> {
                val callbacks = (target as BackgroundMenuView).callbacks
                // With no callbacks set, nothing happens: no dialog opens and no event is logged.
                if (callbacks != null) {
                    val mineBexActivity: MineBexActivity =
                        (callbacks as MineBexListener).activity
                    val fragmentManager = mineBexActivity.supportFragmentManager

                    fragmentManager.setFragmentResultListener(
                        "color_picker",
                        mineBexActivity,
                        ColorPickerResultListener(0, MineBexViewCallback(mineBexActivity, 0)),
                    )
                    ColorPickerDialogFragment().show(fragmentManager, null)
                    analytics.Analytics.getInstance().logEvent("COLLAGE_BACKGROUND_CLICK_COLOR_PICKER", Bundle())
                }
            }
        }
    }

    /**
     * Applies the color without opening the dialog. For the background menu kind, a null callbacks
     * object makes the call do nothing.
     */
    override fun onColorSelected(color: String) {
        when (kind) {
            0 ->
                (target as EditorTextInputActivity).viewModel.updateStrokeColor(
                    color,
                )
            1 ->
                (target as EditorTextInputActivity).viewModel.updateShadowColor(
                    color,
                )
            else ->
                ((target as BackgroundMenuView).callbacks as MineBexListener?)?.updateSearchQuery(
                    color,
                )
        }
    }

    /**
     * Passes null in place of a color to the stroke or shadow setter, or to the background menu's
     * updateSearchQuery.
     */
    override fun onCancel() {
        when (kind) {
            0 -> (target as EditorTextInputActivity).viewModel.updateStrokeColor(null)
            1 -> (target as EditorTextInputActivity).viewModel.updateShadowColor(null)
            else -> ((target as BackgroundMenuView).callbacks as MineBexListener?)?.updateSearchQuery(null)
        }
    }
}
