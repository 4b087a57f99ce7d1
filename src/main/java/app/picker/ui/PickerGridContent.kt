package app.picker.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.compose.LazyPagingItems
import app.editor.AssetPickerActions
import app.layer.preview.CallbackAdapter
import editor.state.PickupImageState
import app.picker.album.AlbumTabLambda
import app.picker.item.GridItemLambda
import app.picker.list.IndexedListLambda
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.ImagePicker
import ixvelio.app.remove.screen.picker.PermissionState
import ixvelio.app.remove.screen.picker.data.SelectionType

/**
 * Builds the picker grid in a fixed order: demo header and demo cells, album tab, camera cell,
 * paged assets, permission request, then bottom spacer.
 */
class PickerGridContent(
    val uiState: MeasurePolicyState,
    val pagingItems: LazyPagingItems<SnapAsset>,
    val selectedAssets: List<SnapAsset>,
    val pickupState: PickupImageState,
    val onItemClick: (SnapAsset) -> Unit,
    val itemCallbacks: CallbackAdapter,
    val albumCallbacks: CallbackAdapter,
    val cameraActions: AssetPickerActions,
    val onItemAction: (SnapAsset) -> Unit,
    val permissionState: MutableState<PermissionState>,
    val imagePicker: ImagePicker,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val uiState = this.uiState
        if (uiState.demoList.isNotEmpty()) {
            // Fixed string keys keep these single items identifiable across recompositions.
            scope.item("DemoHeader", PickerGridSpans.demoHeader, content = PickerContentSingletons.demoHeader)
            val demoList = uiState.demoList
            // By the LazyGridScope.items signature, the arguments are count, key provider, span
            // (null for the default), content-type provider and item content.
            scope.items(
                demoList.size,
                IndexedListLambda(demoList, 6),
                null,
                IndexedListLambda(demoList, 7),
                composableLambdaInstance(
                    699646206,
                    true,
                    PickerGridItemsContent(
                        demoList,
                        uiState,
                        this.selectedAssets,
                        this.pickupState,
                        this.onItemClick,
                        this.itemCallbacks
                    )
                )
            )
        }

        val config = uiState.config
        if (uiState.albumList.isNotEmpty()) {
            scope.item(
                "AlbumTab",
                PickerGridSpans.albumTab,
                content = composableLambdaInstance(384371326, true, AlbumTabLambda(5, uiState, this.albumCallbacks))
            )
            // The camera cell appears only when the album tab is shown.
            if (config.showCameraOption) {
                scope.item(
                    "CameraItem",
                    content = composableLambdaInstance(-1072581479, true, GridItemLambda(this.cameraActions, 6))
                )
            }
        }

        // Paged items get no key or content type, so they are identified by position.
        scope.items(
            this.pagingItems.itemCount,
            itemContent = composableLambdaInstance(
                -328903661,
                true,
                PickerAlbumItemsContent(
                    this.pagingItems,
                    this.selectedAssets,
                    uiState,
                    this.pickupState,
                    this.onItemClick,
                    this.onItemAction,
                    this.itemCallbacks
                )
            )
        )
        // Shown after the paged assets only while the permission is Denied, with a full-width span
        // from PickerGridSpans.
        if (this.permissionState.value == PermissionState.Denied) {
            scope.item(
                "RequestPermissionItem",
                PickerGridSpans.requestPermission,
                content = composableLambdaInstance(-1680708737, true, GridItemLambda(this.imagePicker, 7))
            )
        }

        // Adds bottom space only while a multiple-selection pick is in progress.
        if (this.selectedAssets.isNotEmpty() && config.selectionType is SelectionType.Multiple) {
            scope.item("SpacerBottom", PickerGridSpans.spacerBottom, content = PickerContentSingletons.spacerBottom)
        }
    }
}
