/*
 * Forwards every UI state the view model emits to the activity's updateUi for as long as the
 * calling coroutine runs.
 */
package ixvelio.app.remove.screen.aiart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AiArtUiStateCollector(
    private val activity: AiArtActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiState.collectLatest(activity::updateUi)
    }
}
