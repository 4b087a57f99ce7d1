/*
 * Applies each albums state to the screen. It passes the album list and the selected album to the
 * controllers and sets the title. It then starts loading media for the selected album.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AlbumsUpdater(
    val activity: ImagePickerActivity
) : suspend (AlbumsState) -> Unit {

    override suspend fun invoke(state: AlbumsState) {
        activity.albumPickerController.setAlbums(state.albums)
        val currentAlbum = state.selectedAlbum
        activity.imagePickerController.setAlbum(currentAlbum)
        // With no selected album the title is blank and no load starts.
        activity.binding!!.albumTitle.text = currentAlbum?.name ?: ""
        currentAlbum?.run {
            // Cancel the previous album load before starting a new one
            activity.albumJob?.takeIf { it.isActive }?.cancel(null)
            activity.albumJob = activity.lifecycleScope.launch(block = AlbumMediaLoader(activity, this))
        }
    }
}
