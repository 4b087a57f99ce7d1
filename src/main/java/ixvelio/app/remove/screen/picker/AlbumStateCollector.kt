package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the album state and applies the latest value through [AlbumSelectionUpdater].
 */
class AlbumStateCollector(private val activity: SimpleImagePickerActivity) {

    suspend fun collectAlbums() {
        // collectLatest cancels an unfinished update when a newer album state arrives.
        activity.viewModel.albumState
            .collectLatest { AlbumSelectionUpdater(activity).update(it) }
    }
}
