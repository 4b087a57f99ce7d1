/*
 * Routes each image-pick state to the activity's picker router, holding back a Success until the
 * media permission flag is true.
 */
package app.picker.ui

import editor.state.PickupImageState
import editor.state.Success
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class AssetPickerEventCollector(
    val activity: AssetPickerActivity,
) : suspend (PickupImageState) -> Unit {
    override suspend fun invoke(event: PickupImageState) {
        val currentEvent = event
        if (currentEvent is Success) {
            // Wait for the media permission state before routing a successful pick
            activity.viewModel.mediaPermissionState.first { it }
        }

        // Any state other than Success is routed at once.
        activity.pickerState.routeState(currentEvent)
    }
}
