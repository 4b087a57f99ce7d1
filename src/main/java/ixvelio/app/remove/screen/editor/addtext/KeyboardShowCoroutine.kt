/*
 * Suspend block launched for the text editor; its only state is the activity whose binding
 * supplies the input view.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly, then focuses the text input and shows the soft keyboard
class KeyboardShowCoroutine(
    private val activity: EditorTextInputActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The 500 ms delay is a cancellable suspension, so if the scope is cancelled first, the
        // input is never focused.
        delay(500L)
        val textInput = activity.binding.edtText
        textInput.requestFocus()
        val showKeyboard = activity.getSystemService("input_method") as InputMethodManager
        showKeyboard.showSoftInput(textInput, 1)
    }
}
