package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Collects the editor view model's error state and passes it to [RemoveBackgroundMainEditorFragment.handleError]. */
internal class ObserveErrorState(private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * Suspends while the flow emits. A newer error cancels a still-suspended handleError call.
     */
    suspend operator fun invoke() { fragment.editorViewModel.uiStateFlow.collectLatest { fragment.handleError(it) } }
}
