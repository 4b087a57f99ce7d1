/*
 * Pushes each new remove-text-and-wire state from the editor's view model into the activity's
 * views.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

private class RemoveTextWireUpdater(private val activity: MainEditorActivity) {

    suspend fun run() {
        // collectLatest drops an unfinished view update once a newer state arrives.
        activity.getEditorViewModel().removeTextWireState.collectLatest(activity::updateRemoveTextWireViews)
    }
}
