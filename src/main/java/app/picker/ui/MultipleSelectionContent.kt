/*
 * Captures the selection rules, the asset list, both callbacks and a modifier. When invoked from a
 * composable context, it forwards them unchanged to MultipleSelectionGuide.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mediapicker.library.SnapAsset
import ixvelio.app.remove.screen.picker.data.SelectionType

internal class MultipleSelectionContent(
    private val selection: SelectionType.Multiple,
    private val assets: List<SnapAsset>,
    private val onSelect: () -> Unit,
    private val onAction: (SnapAsset) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
) {

    @Composable
    operator fun invoke() {
        MultipleSelectionGuide(selection, assets, onSelect, onAction, modifier)
    }
}
