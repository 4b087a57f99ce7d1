/*
 * Passes each value of the view model's state flow to the activity's updateUi, cancelling
 * unfinished handling when a newer value arrives.
 */
package minebex

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal class UiStateCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        val viewModel = this.activity.viewModel
        viewModel.stateFlow.asStateFlow().collectLatest(this.activity::updateUi)
    }
}
