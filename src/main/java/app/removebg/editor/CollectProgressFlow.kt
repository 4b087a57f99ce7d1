package app.removebg.editor

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class CollectProgressFlow(private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend fun invoke() {
        // Each path opens the edit-background screen. A newer path cancels an unfinished call.
        fragment.editorViewModel.pathStateFlow.collectLatest { (OpenEditBackgroundLambda(fragment, null) as suspend (Any?) -> Any?)(it) }
    }
}
