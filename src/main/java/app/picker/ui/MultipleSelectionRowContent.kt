package app.picker.ui

import androidx.compose.foundation.lazy.LazyListScope
import ixvelio.app.remove.screen.picker.data.SelectionType
import mediapicker.library.SnapAsset

/**
 * Always draws multiple.max slots. Slots past the end of selectedAssets get a null asset, and
 * assets beyond max are never drawn.
 */
fun LazyListScope.selectedAssetItems(
    multiple: SelectionType.Multiple,
    selectedAssets: List<SnapAsset>,
    onRemoveSelectedAsset: (SnapAsset) -> Unit,
) {
    // One slot per selectable asset, up to the selection maximum
    items(multiple.max) { index ->
        AssetSlotPreview(
            asset = selectedAssets.getOrNull(index),
            onItemClick = { onRemoveSelectedAsset(it) },
        )
    }
}
