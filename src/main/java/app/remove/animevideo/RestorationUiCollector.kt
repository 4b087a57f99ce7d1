/*
 * Feeds each UI state emitted by the activity's view model into its updateUi.
 */
package app.remove.animevideo

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.restore.RestorationActivity

suspend fun collectRestorationUi(activity: RestorationActivity) {
    activity.viewModel.uiState.collectLatest(activity::updateUi)
}
