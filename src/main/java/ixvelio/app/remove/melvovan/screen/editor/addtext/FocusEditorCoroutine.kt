package ixvelio.app.remove.melvovan.screen.editor.addtext

import kotlinx.coroutines.delay

import ui.KeyboardUtils

// Waits briefly, then enables the text field, focuses it and shows the keyboard.
suspend fun focusEditor(fragment: AddTextDialogFragment) {
    // The 500 ms delay is cancellable, so cancelling the caller here skips focusing.
    delay(500L)
    with(fragment) {
        editText.apply {
            isEnabled = true
            requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }
    }
}
