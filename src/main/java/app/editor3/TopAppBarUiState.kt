/*
 * Holds the top bar state: undo/redo availability, save count and the Save button state, which is
 * disabled by default.
 */
package app.editor3

import app.remove.ui.SaveButtonState

data class TopAppBarUiState(
    val isUndoAvailable: Boolean = false,
    val isRedoAvailable: Boolean = false,
    val saveCount: Int? = null,
    val saveButtonState: SaveButtonState = SaveButtonState.DISABLE,
) {
    companion object {
        /**
         * Builds a state with the Save button enabled and saveCount left null.
         */
        fun enabled(isUndoAvailable: Boolean, isRedoAvailable: Boolean) = TopAppBarUiState(
            isUndoAvailable = isUndoAvailable,
            isRedoAvailable = isRedoAvailable,
            saveButtonState = SaveButtonState.ENABLE,
        )
    }
}
