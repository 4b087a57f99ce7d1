package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Collects the editor view model's UI state and passes it to [RemoveBackgroundMainEditorFragment.updateUi]. */
internal class ObserveUiModel(private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * Only the latest state counts: a new value cancels a still-suspended updateUi.
     */
    suspend operator fun invoke() { fragment.editorViewModel.uiState.collectLatest { fragment.updateUi(it) } }
}
