/*
 * Suspend block that feeds each UI state from the view model into the activity's updateUi.
 */
package ixvelio.app.remove.screen.editor.addtext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class UiStateCollector(
    private val activity: EditorTextInputActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished updateUi when a newer state arrives.
        activity.getViewModel().uiState.collectLatest(activity::updateUi)
    }
}
