/*
 * Opens the remove-watermark bottom sheet and shows or hides the watermark container.
 */
package app.editor

import android.view.View
import app.colorpicker.ColorPickerResultListener
import app.dialog.RemoveWatermarkBottomSheet

internal fun BaseActivity.openRemoveWatermarkSheet() {
    val supportFragmentManager = supportFragmentManager
    val sheet = RemoveWatermarkBottomSheet()
    // With this activity as lifecycle owner, the FragmentManager drops the listener once the
    // activity is destroyed; the callback ignores its Boolean.
    supportFragmentManager.setFragmentResultListener(
        "RemoveWaterMarkBottomSheet",
        this,
        ColorPickerResultListener(1) { _: Boolean -> }
    )
    sheet.show(supportFragmentManager, null)
}

internal fun BaseActivity.updateWatermarkVisibility(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden container takes no layout space.
    getWatermarkContainer()?.visibility = if (visible) View.VISIBLE else View.GONE
}
