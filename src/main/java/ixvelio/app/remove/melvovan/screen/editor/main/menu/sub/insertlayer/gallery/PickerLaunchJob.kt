package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import ixvelio.app.remove.screen.picker.getAlbums
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Lists the device's albums and selects the first; all images are shown while none is selected. */
suspend fun PickerLaunchJob(viewModel: GalleryImagePickerViewModel) {
    val albums = withContext(Dispatchers.IO) { viewModel.repository.getAlbums() }
    viewModel.uiState.update { ImagePickerUiModel(albums, it.selectedAlbum ?: albums.firstOrNull()) }
}
