package app.picker.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun AssetPickerViewModel.loadItems() {
    val query = getConfig().query
    val list = withContext(Dispatchers.IO) {
        repository.loadAlbums(query)
    }
    albums.update { list }
    // An empty result leaves the selection unchanged, even if that album is gone.
    if (list.isNotEmpty()) {
        if (selectedAlbum.value != null) {
            // Keep the current selection if it is still present, else fall back to the first album
            val current = list.find { selectedAlbum.value?.id == it.id } ?: list.first()
            selectedAlbum.update { current }
        } else {
            selectedAlbum.update { list.first() }
        }
    }
}
