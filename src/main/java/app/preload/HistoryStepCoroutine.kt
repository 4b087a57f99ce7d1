package app.preload

import androidx.lifecycle.viewModelScope
import editor.state.Idle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Moves the latest entry from the redo stack back onto the undo stack and restores its result.
 */
suspend fun RemoveObjectViewModel.stepHistory() {
    val entry = sessionStore.redoStack.pop()
    sessionStore.undoStack.push(entry)
    val imagePath = entry!!.imagePath ?: ""
    // The bitmap load is launched and not awaited, so selection, undo/redo flags and status update
    // before the bitmap arrives.
    viewModelScope.launch {
        maskBitmapCoroutine(imagePath)  // Fetch processed bitmap on IO thread
    }
    selectedObjectHistory.addAll(entry.objectIds)
    // Object ids build up across steps; emitting a set collapses duplicates.
    resultChannel.emit(selectedObjectHistory.toList().toSet())

    uiStateHolder.update { currentState ->
        currentState.copy(
            canUndo = sessionStore.canUndo(),
            canRedo = sessionStore.canRedo()
        )
    }
    // IDLE is set last, after the undo and redo flags reflect the moved entry.
    setStatus(Idle)
}
