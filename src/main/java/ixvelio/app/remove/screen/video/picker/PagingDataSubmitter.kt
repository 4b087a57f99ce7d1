package ixvelio.app.remove.screen.video.picker

import androidx.paging.PagingData
import media.MediaItem

class PagingDataSubmitter(val activity: VideoPickerActivity) {
    /**
     * Each call builds new, empty paging data and submits it to the controller, which clears the grid.
     */
    suspend fun submit() {
        val controller = activity.controller
        val pagingData = PagingData.empty<MediaItem>()
        controller.submitData(pagingData)
    }
}
