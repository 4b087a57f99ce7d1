package minebex

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.minebex.MineBexActivity

class CollectStateLambda(
    private val activity: MineBexActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // MineBexFlowCollector with 2 handles each backgroundState value until the flow completes or
        // the coroutine is cancelled.
        activity.viewModel.backgroundState.collect(
            MineBexFlowCollector(activity, 2)
        )
    }
}
