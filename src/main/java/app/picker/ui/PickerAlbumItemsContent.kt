package app.picker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import app.layer.preview.CallbackAdapter
import app.editor.CollageItemData
import editor.state.PickupImageState
import app.editor.UriPickupImageState
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.data.SelectionType

/**
 * Draws one paged grid cell. A cell whose asset is not loaded yet emits nothing.
 */
class PickerAlbumItemsContent(
    val pagingItems: LazyPagingItems<SnapAsset>,
    val selectedAssets: List<SnapAsset>,
    val uiState: MeasurePolicyState,
    val pickupState: PickupImageState,
    val onItemClick: (SnapAsset) -> Unit,
    val onItemAction: (SnapAsset) -> Unit,
    val callbacks: CallbackAdapter,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // If the caller has not settled the index bits (0x30), compare the index with the
        // composer: 32 means changed, 16 means same.
        val flags = if ((changed and 0x30) == 0) {
            changed or (if (composer.changed(index)) 32 else 16)
        } else {
            changed
        }
        // Skip when the index is unchanged and the composer allows skipping
        if ((flags and 0x91) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading through LazyPagingItems records the access for Paging, and a placeholder
            // comes back null.
            val asset = this.pagingItems[index]
            if (asset != null) {
                val selected = this.selectedAssets.contains(asset)
                val multiple = this.uiState.config.selectionType is SelectionType.Multiple
                // The count matches by id, while selected uses list equality, so the two can
                // differ for equal ids with unequal objects.
                val count = this.selectedAssets.count { it.id == asset.id }
                val state = this.pickupState
                val picked = state is UriPickupImageState && state.uri == asset.uri
                CollageItemData.AssetItem(
                    asset,
                    selected,
                    this.onItemClick,
                    null,
                    multiple,
                    count,
                    true,
                    picked,
                    this.onItemAction,
                    this.callbacks,
                    composer,
                    1572864,
                    8
                )
            }
        }
    }
}
