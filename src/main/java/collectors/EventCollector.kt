package collectors

import ixvelio.app.remove.screen.restyle.RestyleActivity
import kotlinx.coroutines.flow.FlowCollector
import tv.RestyleUIState

/**
 * Hands each state of a screen's view model to the screen. [kind] tells which screen's collector
 * this is; the restyle screen's is 14.
 */
class EventCollector(private val activity: RestyleActivity, private val kind: Int) :
    FlowCollector<RestyleUIState> {
    override suspend fun emit(value: RestyleUIState) {
        if (kind == KIND_RESTYLE) {
            activity.updateUi(value)
        }
    }

    companion object {
        /** The restyle screen's collector. */
        const val KIND_RESTYLE = 14
    }
}
