/*
 * Loads albums from the view model's repository on the IO dispatcher and publishes them to its
 * album state.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class AlbumsLoader {
    suspend fun load(viewModel: ImagePickerViewModel) {
        val allAlbums = withContext(Dispatchers.IO) {
            fetchAlbums(viewModel.repository)
        }
        // An empty album list leaves no album selected.
        val selectedAlbum = allAlbums.firstOrNull()
        viewModel.albumState.update {
            ImagePickerUiModel(allAlbums, selectedAlbum)
        }
    }
}
