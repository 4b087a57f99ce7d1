package minebex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

class CollectPickupResultLambda(
    private val activity: MineBexActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished routeState call when a newer picker result
        // arrives, so only the latest result completes.
        activity.viewModel.getState().collectLatest(
            activity.pickupImageRouter::routeState
        )
    }
}
