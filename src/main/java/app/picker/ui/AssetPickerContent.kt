/*
 * Turns the picker's state holders, view model and callbacks into one call of PickerBody, inset by
 * the padding the caller passes in.
 */
package app.picker.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import editor.state.PickupImageState
import androidx.paging.compose.LazyPagingItems
import mediapicker.library.SnapAsset

class AssetPickerContent(
    val assets: LazyPagingItems<SnapAsset>,
    val viewModel: AssetPickerViewModel,
    val onOpenSettingsClick: () -> Unit,
    val onStartCamera: () -> Unit,
    val onAssetSelected: (SnapAsset) -> Unit,
    val onUpdatePermission: () -> Unit,
    val onCreateClick: () -> Unit,
    val contentState: State<PickupImageState>,
    val scopeState: State<UiState>,
    val itemsState: State<List<SnapAsset>>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Reading value on each State inside the composable subscribes this call to it, so a
        // change in the pick state, the screen state or the selected list recomposes the body.
        val state = contentState.value
        val uiState = scopeState.value
        val selectedAssets = itemsState.value
        // Bound view model functions handle album selection and asset unselection.
        val selectAlbum = viewModel::selectAlbum
        val unselectAsset = viewModel::removeSelectedAsset
        // Arguments are positional, so their order must match PickerBody's parameters, with the
        // padding modifier last.
        PickerBody(
            state,
            uiState,
            selectedAssets,
            assets,
            selectAlbum,
            onAssetSelected,
            onOpenSettingsClick,
            onStartCamera,
            onUpdatePermission,
            unselectAsset,
            onCreateClick,
            Modifier.padding(paddingValues),
        )
    }
}
