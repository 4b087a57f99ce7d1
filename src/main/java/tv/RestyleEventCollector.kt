/*
 * Collects the view model's UI state into an EventCollector bound to this activity, suspending
 * while collecting.
 */
package tv

import collectors.EventCollector
import ixvelio.app.remove.screen.restyle.RestyleActivity

suspend fun RestyleActivity.collectEvents() {
    viewModel().uiState.collect(EventCollector(this, 14))
}
