package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Collects the remove view model's error state and passes it to [RemoveBackgroundMainEditorFragment.handleError]. */
internal class ObserveSecondaryErrors(private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * Feeds the same handler as the editor errors. A newer value cancels unfinished handling.
     */
    suspend operator fun invoke() { fragment.removeViewModel.uiStateFlow.collectLatest { fragment.handleError(it) } }
}
