/*
 * Forwards each paging-data emission for one album's videos from the view model to the activity's
 * controller.
 */
package ixvelio.app.remove.screen.video.picker

import model.Album

class AlbumSelectionCollector(
    val activity: VideoPickerActivity,
    val album: Album
) {
    suspend fun collect() {
        val viewModel = activity.viewModel
        viewModel.getVideos(album.id).collect { pagingData ->
            activity.controller.submitData(pagingData)
        }
    }
}
