package minebex

import ixvelio.app.remove.screen.minebex.MineBexActivity

/**
 * Feeds the view model's templates into the activity through MineBexFlowCollector.
 */
internal class TemplatesStateCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        // Passes 1 here, where the pending-state collector passes 0, so each collector gets its
        // own value.
        this.activity.viewModel.templates.collect(
            MineBexFlowCollector(
                this.activity,
                1
            )
        )
    }
}
