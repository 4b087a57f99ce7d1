/*
 * Combines the given albums and selected album with the view model's current config, options and
 * assets into one UiState.
 */
package app.picker.ui

import kt.EditorService
import mediapicker.library.SnapAsset
import model.Album

internal fun AssetPickerViewModel.buildUiState(albums: List<Album>, selected: Album?): UiState {
    @Suppress("UNCHECKED_CAST")
    return UiState(
        config, options.value as EditorService?, albums, selected, assets.value as List<SnapAsset>
    )
}
