/*
 * Passes each UI state to the activity, cancelling unfinished handling when a newer state arrives.
 */
package ixvelio.app.remove.screen.video.picker

import kotlinx.coroutines.flow.collectLatest

class VideoPickerStateCollector(
    val activity: VideoPickerActivity
) {
    suspend fun collect() {
        activity.viewModel.uiState.collectLatest { state ->
            activity.onUiStateChanged(state)
        }
    }
}
