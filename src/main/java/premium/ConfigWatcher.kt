/*
 * Drains the host view model's purchase channel and ignores each value, suspending until the
 * channel closes.
 */
package premium

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

class ConfigWatcher(private val host: PremiumPlanActivity) {

    suspend fun run() {
        // Each value taken here is removed from the channel, so no other receiver gets it.
        host.viewModel.purchaseChannel
            .receiveAsFlow()
            .collectLatest { }
    }
}
