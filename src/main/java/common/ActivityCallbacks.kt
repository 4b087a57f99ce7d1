package common

import kotlinx.coroutines.flow.update
import premium.Subscription
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Observes the premium plan screen's subscription (as the body of an Observer); [kind] 17 copies each value into the screen's
 * state, so the composed screen shows whether the user is Pro.
 */
class ActivityCallbacks(
    @JvmField val activity: PremiumPlanActivity,
    @JvmField val kind: Int,
) : (Subscription) -> Unit {
    override fun invoke(value: Subscription) {
        activity.viewModel.limitedDealState.update { it.copy(subscription = value) }
    }
}
