package app.picker.ui

import ixvelio.app.remove.screen.picker.ImagePicker

/**
 * Every variant value ends in picker.launch().
 */
class PickerCallbackAction(val picker: ImagePicker, val variant: Int) : () -> Unit {
    override fun invoke() {
        when (this.variant) {
            0 -> this.picker.launch()
            else -> this.picker.launch()
        }
    }
}
