/*
 * Passes each toolbar-state emission to the activity's top app bar update, suspending while
 * collecting.
 */
package app.editor3

import kotlinx.coroutines.flow.collect
import ixvelio.app.remove.screen.editor.MainEditorActivity

class TopAppBarCollector(private val activity: MainEditorActivity) {
    suspend fun observe() {
        activity.viewModel.toolbarState.collect(activity::updateTopAppBar)
    }
}
