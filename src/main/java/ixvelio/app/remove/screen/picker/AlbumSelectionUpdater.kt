package ixvelio.app.remove.screen.picker

/**
 * Updates the UI (title, album list, photo grid's album) for each new album state.
 */
class AlbumSelectionUpdater(private val activity: SimpleImagePickerActivity) {

    suspend fun update(albums: ImagePickerUiModel) {
        activity.run {
            albumPickerController.albums = albums.allAlbums
            imagePickerController.album = albums.selectedAlbum
            // The title is empty when no album is selected.
            binding!!.titleText.text = albums.selectedAlbum?.name ?: ""
            // The selected album's images are loaded by the activity's own album collector, which
            // drops the previous album's load when a new state arrives.
        }
    }
}
