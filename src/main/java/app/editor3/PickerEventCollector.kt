/*
 * Passes each picker state on to the activity's pickup router.
 */
package app.editor3

import editor.state.PickupImageState
import editor.state.Success
import ixvelio.app.remove.screen.editor.MainEditorActivity

class PickerEventCollector(private val activity: MainEditorActivity) {

    suspend fun handle(event: PickupImageState) {
        // A Success waits for pendingJob, if there is one, to finish before it is routed.
        if (event is Success) activity.viewModel.pendingJob?.join()
        activity.pickupRouter.value.routeState(event)
    }

}
