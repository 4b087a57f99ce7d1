/*
 * Passes each remove view model UI state to PickerHost; a newer value cancels the unfinished
 * handler.
 */
package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class CollectStateFlow(private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend fun invoke() {
        fragment.removeViewModel.uiState.collectLatest { PickerHost(fragment).invoke(it) }
    }
}
