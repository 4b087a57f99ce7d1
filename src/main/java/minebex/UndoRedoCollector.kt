/*
 * Forwards each undo/redo state from the view model to the activity's updateUndoRedo, cancelling
 * unfinished handling when a newer state arrives.
 */
package minebex

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal class UndoRedoCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        val viewModel = this.activity.viewModel
        viewModel._undoRedoState.asStateFlow().collectLatest(this.activity::updateUndoRedo)
    }
}
