/*
 * Holds the picker screen's state: its configuration, an optional editor service, albums, the
 * chosen album and demo assets.
 */
package app.picker.ui

import model.Album
import kt.EditorService
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig

data class UiState(
    val config: AssetPickerConfig,
    val service: EditorService?,
    val albums: List<Album>,
    val selectedAlbum: Album?,
    val demoAssets: List<SnapAsset>,
) {
    /**
     * Starts with empty album and demo lists and no album selected.
     */
    constructor(config: AssetPickerConfig, service: EditorService?) :
        this(config, service, emptyList(), null, emptyList())
}
