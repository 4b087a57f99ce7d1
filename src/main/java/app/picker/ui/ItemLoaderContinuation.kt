package app.picker.ui

import ixvelio.app.remove.R
import kotlinx.coroutines.flow.update
import mediapicker.library.MediaFilter
import mediapicker.library.scanAlbums
import model.Album

suspend fun AssetPickerViewModel.loadItems() {
    val filter = config.selectionAssetType
    val scan = scanAlbums(context, collection) { name ->
        name?.trim().orEmpty().ifEmpty { context.getString(R.string.image_picker_section_storage) }
    }
    // The all-items album comes first, so it is the one chosen when nothing was chosen before.
    val allAlbum = Album(
        id = AssetPickerViewModel.ALL_ALBUM_ID,
        name = when (filter) {
            MediaFilter.VIDEO_ONLY -> context.getString(R.string.video_picker_section_all)
            else -> context.getString(R.string.image_picker_section_all_photos)
        },
        count = scan.total,
        coverUri = scan.newest,
    )
    val list = listOf(allAlbum) + scan.albums
    albums.update { list }
    // An empty result leaves the selection unchanged, even if that album is gone.
    if (list.isNotEmpty()) {
        if (albumState.value != null) {
            // Keep the current selection if it is still present, else fall back to the first album
            val current = list.find { albumState.value?.id == it.id } ?: list.first()
            albumState.update { current }
        } else {
            albumState.update { list.first() }
        }
    }
}
