/*
 * Waits 300 ms, then opens the text editor for the activity with empty text, a default
 * EditorTextStyle and 0.
 */
package app.editor3

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle

class OpenTextEditorJob(val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        delay(300)
        MainEditorActivity.openTextEditor(activity, "", EditorTextStyle(), 0)
    }
}
