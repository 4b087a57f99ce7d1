/*
 * Crop screen state: the options, the chosen one, undo/redo flags, rotation and flip.
 */
package ixvelio.app.remove.screen.crop

internal data class UiState(
    val cropItems: List<CropItem>,
    val selectedItem: CropItem = DefaultCropItem,
    val canUndo: Boolean = false,
    val canRedo: Boolean = false,
    val degree: Int = 0,
    val isFlipped: Boolean = false
)
