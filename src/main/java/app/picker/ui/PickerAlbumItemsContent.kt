/*
 * Renders one paged asset cell. It derives the selected, multiple-mode, count and picked flags for
 * the asset at the index and passes them with both callbacks to AssetItem.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.editor.UriPickupImageState
import editor.state.PickupImageState
import ixvelio.app.remove.screen.picker.data.SelectionType
import mediapicker.library.SnapAsset

@Composable
fun PickerAlbumItemsContent(
    pagingItems: LazyPagingItems<SnapAsset>,
    index: Int,
    selectedAssets: List<SnapAsset>,
    uiState: UiState,
    pickupState: PickupImageState,
    onItemClick: (SnapAsset) -> Unit,
    onItemAction: (SnapAsset) -> Unit,
) {
    // Null while the page holding this index is not loaded yet, and such a cell renders nothing.
    val asset = pagingItems[index]
    if (asset != null) {
        val selected = selectedAssets.contains(asset)
        val multiple = uiState.config.selectionType is SelectionType.Multiple
        // Matches by id, unlike contains above, so two selected entries with id 7 give a count of
        // 2.
        val count = selectedAssets.count { it.id == asset.id }
        val picked = pickupState is UriPickupImageState && pickupState.uri == asset.uri
        AssetItem(asset, selected, onItemClick, multiple, count, picked, onItemAction)
    }
}
