/*
 * Turns the view model's purchase channel into a flow and passes each value to
 * PurchaseStateCollector mode 0. It suspends until the channel closes or the coroutine is
 * cancelled.
 */
package premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/** Collects purchase updates of the screen's view model. */
internal class PurchaseObserverCoroutine(val activity: PremiumPlanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.purchaseChannel.receiveAsFlow().collect(PurchaseStateCollector(activity, 0))
    }
}
