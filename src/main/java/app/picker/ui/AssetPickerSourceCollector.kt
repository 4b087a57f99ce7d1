/*
 * Passes each pick state from the delegate to the event collector, and collectLatest cancels a
 * collector still waiting on permission when a newer state arrives.
 */
package app.picker.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerSourceCollector(
    val activity: AssetPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.delegate.getState()
            .collectLatest { AssetPickerEventCollector(activity).invoke(it) }
    }
}
