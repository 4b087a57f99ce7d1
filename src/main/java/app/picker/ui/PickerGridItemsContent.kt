/*
 * Renders one suggested demo cell from a plain list, deriving the same selected, multiple, count
 * and picked flags as the paged cells do.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import app.editor.UriPickupImageState
import editor.state.PickupImageState
import ixvelio.app.remove.screen.picker.data.SelectionType
import mediapicker.library.SnapAsset

@Composable
fun PickerGridItemsContent(
    demoList: List<SnapAsset>,
    index: Int,
    uiState: UiState,
    selectedAssets: List<SnapAsset>,
    pickupState: PickupImageState,
    onItemClick: (SnapAsset) -> Unit,
) {
    // The index must be below demoList.size, as the items count in pickerGridItems ensures.
    val asset = demoList[index]
    val multiple = uiState.config.selectionType is SelectionType.Multiple
    val selected = selectedAssets.contains(asset)
    val count = selectedAssets.count { it.id == asset.id }
    val picked = pickupState is UriPickupImageState && pickupState.uri == asset.uri
    // Passes null as the item action, so demo cells get only the click callback and not the remove
    // action given to paged cells.
    AssetItem(asset, selected, onItemClick, multiple, count, picked, null)
}
