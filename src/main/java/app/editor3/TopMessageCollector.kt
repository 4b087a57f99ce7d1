/*
 * Shows each topMessage on the activity; collectLatest cancels a showTopMessage call still running
 * when a newer message arrives.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class TopMessageCollector(private val activity: MainEditorActivity) {

    suspend fun collect() {
        activity.viewModel.topMessage.collectLatest(activity::showTopMessage)
    }

}
