package app.removebg.editor

import app.ui.tools.RemoveBackgroundTool
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

internal class CollectCountFlow(private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * The cast throws unless the shared view model is a RemoveBackgroundTool. Its state holds the
     * uses left today.
     */
    suspend fun invoke() { (fragment.sharedViewModelLazy.value as RemoveBackgroundTool).stateFlow.collectLatest { UpdateCountBadge(fragment).invoke(it as Int?) } }
}
