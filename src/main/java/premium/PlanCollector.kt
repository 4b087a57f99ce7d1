package premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Runs while the premium plan screen is started: the loading, failure and error dialogs follow the
 * view model's purchase state, and every purchase list the view model sends shows the success
 * dialog.
 */
internal class PlanCollector(val activity: PremiumPlanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { PurchaseObserverCoroutine(activity)(this) }
        activity.viewModel.uiState.collect(PurchaseStateCollector(activity, 1))
    }
}
