package ixvelio.app.remove.screen.video.picker

import jq.j1_2

class VideoPickerStateCollector(
    val activity: VideoPickerActivity
) {
    /**
     * Every state given to the callback goes to onUiStateChanged unchanged.
     */
    suspend fun collect() {
        j1_2.h(activity.viewModel.uiState) { state ->
            activity.onUiStateChanged(state)
        }
    }
}
