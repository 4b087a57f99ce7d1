package app.picker.ui

import app.flow.EventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerSourceCollector(
    val activity: AssetPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the handler for the previous state, so a Success still waiting is
        // dropped when a new state arrives.
        EventFlow(activity.viewModel.delegate.getState(), 3)
            .collectLatest(AssetPickerEventCollector(activity))
    }
}
