/*
 * Wraps an ImagePicker as a plain () -> Unit callback, so its settings action can be passed
 * wherever a lambda is expected.
 */
package app.picker.ui

import ixvelio.app.remove.screen.picker.ImagePicker

/**
 * Every variant value ends in picker.openAppSettings().
 */
class PickerCallbackAction(val picker: ImagePicker, val variant: Int) : () -> Unit {
    override fun invoke() {
        when (this.variant) {
            0 -> this.picker.openAppSettings()
            else -> this.picker.openAppSettings()
        }
    }
}
