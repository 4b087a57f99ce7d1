/*
 * Adds the picker's grid sections to a LazyGridScope in a fixed order: an optional
 * suggested-images header with its demo cells, the album tab with an optional camera cell, the
 * paged asset cells, a settings message while media permission is denied, and a bottom spacer.
 * Full-width rows use GridItemSpan(maxLineSpan), and all other cells take one column. Which
 * sections appear depends only on uiState, the selection list and the permission state passed in,
 * so the grid is rebuilt from these values on each call.
 */
package app.picker.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import editor.state.PickupImageState
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.MediaPermissionState
import ixvelio.app.remove.screen.picker.data.SelectionType
import mediapicker.library.SnapAsset
import model.Album

fun LazyGridScope.pickerGridItems(
    uiState: UiState,
    assets: LazyPagingItems<SnapAsset>,
    selectedAssets: List<SnapAsset>,
    pickupImageState: PickupImageState,
    onAssetClick: (SnapAsset) -> Unit,
    onRemoveSelectedAsset: (SnapAsset) -> Unit,
    onAlbumClick: (Album) -> Unit,
    onOpenSettingsClick: () -> Unit,
    onCameraClick: () -> Unit,
    permissionState: MediaPermissionState,
    permissionStateHolder: ImagePicker,
) {
    if (uiState.demoAssets.isNotEmpty()) {
        item("DemoHeader", span = { GridItemSpan(maxLineSpan) }) {
            Text(
                text = stringResource(R.string.image_picker_section_suggested_images),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
        val demoList = uiState.demoAssets
        // Keys are Demo plus the asset id, so each demo cell keeps its identity across
        // recompositions as long as ids are unique within demoList.
        items(demoList.size, key = { "Demo" + demoList[it].id }, contentType = { "Demo" }) { index ->
            PickerGridItemsContent(demoList, index, uiState, selectedAssets, pickupImageState, onAssetClick)
        }
    }

    val config = uiState.config
    if (uiState.albums.isNotEmpty()) {
        item("AlbumTab", span = { GridItemSpan(maxLineSpan) }) {
            // Falls back to the first album when none is chosen. first() cannot throw here,
            // because this runs only inside the albums.isNotEmpty() branch.
            val selectedAlbum = uiState.selectedAlbum ?: uiState.albums.first()
            SelectionCountBar(selectedAlbum, uiState.albums, onAlbumClick)
        }
        // The camera cell is offered only together with the album tab, so an empty album list also
        // hides it.
        if (config.showCameraOption) {
            item("CameraItem") {
                CameraItem(onCameraClick)
            }
        }
    }

    // Paged cells have no key and are identified by position. The permission and spacer rows come
    // after every loaded and placeholder index.
    items(assets.itemCount) { index ->
        PickerAlbumItemsContent(assets, index, selectedAssets, uiState, pickupImageState, onAssetClick, onRemoveSelectedAsset)
    }
    // Shown after the paged assets only while the permission is Denied, at full width.
    if (permissionState == MediaPermissionState.Denied) {
        item("RequestPermissionItem", span = { GridItemSpan(maxLineSpan) }) {
            OpenSettingsMessage(
                onAction = onOpenSettingsClick,
                modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            )
        }
    }

    // Adds bottom space only while a multiple-selection pick is in progress, so the last rows can
    // scroll out from under the selection guide.
    if (selectedAssets.isNotEmpty() && config.selectionType is SelectionType.Multiple) {
        item("SpacerBottom", span = { GridItemSpan(maxLineSpan) }) {
            Spacer(modifier = Modifier.height(160.dp))
        }
    }
}
