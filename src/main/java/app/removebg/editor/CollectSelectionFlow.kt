package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/**
 * Collects the editor view model's bitmap state and passes each value to [SelectionCollector].
 */
internal class CollectSelectionFlow(private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend fun invoke() {
        // Each bitmap state gets a new SelectionCollector. A newer state cancels one still
        // suspended.
        fragment.editorViewModel.bitmapStateFlow.collectLatest { SelectionCollector(fragment).invoke(it) }
    }
}
