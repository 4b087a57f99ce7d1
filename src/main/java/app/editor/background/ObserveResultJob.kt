/*
 * Forwards each retouch UI state to ResultEventCollector through collectLatest, which cancels an
 * unfinished handler when a newer state arrives.
 */
package app.editor.background

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class ObserveResultJob(
    private val activity: LayerEditorActivity,
) {

    suspend fun run() {
        activity.retouchViewModel.uiState
            .collectLatest(ResultEventCollector(activity))
    }

}
