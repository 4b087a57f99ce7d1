package app.picker.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.layer.preview.CallbackAdapter
import app.editor.CollageItemData
import editor.state.PickupImageState
import app.editor.UriPickupImageState
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.data.SelectionType

/**
 * Draws one demo cell. demoList is a plain list, so every index has an asset.
 */
class PickerGridItemsContent(
    val demoList: List<SnapAsset>,
    val uiState: MeasurePolicyState,
    val selectedAssets: List<SnapAsset>,
    val pickupState: PickupImageState,
    val onItemClick: (SnapAsset) -> Unit,
    val callbacks: CallbackAdapter,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // If the scope bits (6) are unsettled, compare the scope: 4 means changed, 2 means same.
        if ((changed and 6) == 0) {
            flags = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // The index bits work the same way: 32 means changed, 16 means same.
        val indexFlags = if ((changed and 0x30) == 0) {
            flags or (if (composer.changed(index)) 32 else 16)
        } else {
            flags
        }
        // Skip when scope and index are unchanged and the composer allows skipping
        if ((indexFlags and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The index must be below demoList.size, as the items count in PickerGridContent
            // ensures.
            val asset = this.demoList[index]
            val multiple = this.uiState.config.selectionType is SelectionType.Multiple
            val selected = this.selectedAssets.contains(asset)
            // The count matches by id, while selected uses list equality.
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
                false,
                picked,
                null,
                this.callbacks,
                composer,
                1572864,
                264
            )
        }
    }
}
