package ixvelio.app.remove.screen.picker

import collectors.ActivityFlowCollector
import model.Album

/**
 * Collects the photo flow of the given album.
 */
class AlbumFlowCollector(
    private val activity: ImagePickerActivity,
    private val album: Album
) {
    suspend fun collectFlow() {
        // collect suspends until this album's flow completes or the caller is cancelled.
        activity.viewModel.observePhotos(album.id)
            .collect(ActivityFlowCollector(activity, 9))
    }
}
