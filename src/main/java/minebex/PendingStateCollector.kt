package minebex

import ixvelio.app.remove.screen.minebex.MineBexActivity

/**
 * Collects the view model's pending state for this activity, sharing MineBexFlowCollector
 * with the templates collector.
 */
internal class PendingStateCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        // The second argument, 0, is the only difference from the templates collector.
        this.activity.viewModel.pendingState.collect(
            MineBexFlowCollector(
                this.activity,
                0
            )
        )
    }
}
