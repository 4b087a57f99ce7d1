package ixvelio.app.remove.screen.picker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Updates the UI (title, album list, photo grid) for each new album state.
 */
class AlbumSelectionUpdater(private val activity: SimpleImagePickerActivity) {

    suspend fun update(albums: ImagePickerUiModel) {
        activity.run {
            albumPickerController.setAlbums(albums.allAlbums)
            imagePickerController.setAlbum(albums.selectedAlbum)
            // The title is empty when no album is selected.
            binding!!.titleText.text = albums.selectedAlbum?.name ?: ""
            albums.selectedAlbum?.let {
                // An active adManager is cancelled before launching work for the newly selected
                // album.
                if (adManager?.isActive == true) {
                    adManager?.cancel()
                }
                // This is tied to lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch(block =
                    MineBexViewModel(this@run, it))

            }
        }
    }
}
