/*
 * Holds the last save result and whether to show the save-done popup.
 */
package app.editor3

import ixvelio.app.remove.data.SaveImageResult

data class SaveUiState(
    val saveResult: SaveImageResult? = null,
    val showSaveDonePopup: Boolean = false,
)
