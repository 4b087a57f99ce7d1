package premium

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

class ConfigWatcher(private val host: PremiumScreen) {

    suspend fun run() {
        // Each received list is taken off the channel and discarded.
        host.viewModel.purchaseChannel
            .receiveAsFlow()
            .collectLatest { }
    }
}
