package ixvelio.app.remove.screen.video.picker

import model.Album

/**
 * Told by [AlbumPickerController] which album of the list was tapped.
 */
interface AlbumSelectionListener {
    fun onAlbumSelected(album: Album)
}
