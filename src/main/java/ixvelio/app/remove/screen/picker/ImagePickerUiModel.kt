/*
 * Holds the album list and the current selection, both empty before loading.
 */
package ixvelio.app.remove.screen.picker

import model.Album

data class ImagePickerUiModel(
    val allAlbums: List<Album> = emptyList(),
    val selectedAlbum: Album? = null
)
