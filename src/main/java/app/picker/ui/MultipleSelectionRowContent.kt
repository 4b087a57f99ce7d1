package app.picker.ui

import androidx.compose.foundation.lazy.LazyListScope
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.data.SelectionType

internal class MultipleSelectionRowContent(
    private val selection: SelectionType.Multiple,
    private val assets: List<SnapAsset>,
    private val onItemClick: (SnapAsset) -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Always draws selection.max slots. Slots past the end of assets get a null asset, and assets
     * beyond max are never drawn.
     */
    override fun invoke(scope: LazyListScope) {
        // One slot per selectable asset, up to the selection maximum
        scope.items(selection.max) { index ->
            AssetSlotPreview(
                asset = assets.getOrNull(index),
                onItemClick = { onItemClick(it) },
            )
        }
    }
}
