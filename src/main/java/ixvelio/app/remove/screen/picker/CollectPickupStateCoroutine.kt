/*
 * Streams the given album's images from the activity's view model into an AlbumImageCollector,
 * suspending until that flow completes.
 */
package ixvelio.app.remove.screen.picker

import gallery.AlbumImageCollector
import model.Album

class CollectPickupStateCoroutine(
    private val activity: SimpleImagePickerActivity,
    private val source: Album
) {
    suspend fun run() {
        activity.viewModel.imagesFor(source.id)
            .collect(AlbumImageCollector(activity, 10))
    }
}
