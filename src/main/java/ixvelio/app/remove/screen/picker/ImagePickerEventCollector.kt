/*
 * Passes every session event to the activity's state collector. SessionState events first wait for
 * the first value from FlowFilter over isSelectingMore; all other events go straight through.
 */
package ixvelio.app.remove.screen.picker

import common.FlowFilter
import kotlinx.coroutines.flow.first
import session.SessionEvent
import session.SessionState

class ImagePickerEventCollector(
    val activity: ImagePickerActivity
) : suspend (SessionEvent) -> Unit {

    override suspend fun invoke(event: SessionEvent) {
        if (event is SessionState) {
            // Suspend until the selection flow emits before handling the event
            FlowFilter(activity.viewModel.isSelectingMore, 1).first()
        }
        activity.stateCollector.handleEvent(event)
    }
}
