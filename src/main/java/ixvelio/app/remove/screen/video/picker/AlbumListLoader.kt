package ixvelio.app.remove.screen.video.picker

import model.Album
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

class AlbumListLoader(val viewModel: VideoPickerViewModel) {
    suspend fun load() {
        val albumList = viewModel.repository.getAlbums()
        // The cast allows null, so the state can hold no selected album.
        val selectedAlbum = albumList.firstOrNull() as Album?

        val state = viewModel.uiState
        // Retries until the new state replaces the current one without a concurrent change
        do {
            // The new state never depends on this value; it only detects a concurrent change.
            val current = state.value
        } while (!state.compareAndSet(current, ImagePickerUiModel(albumList, selectedAlbum)))
    }
}
