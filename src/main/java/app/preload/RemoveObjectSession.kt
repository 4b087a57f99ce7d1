package app.preload

import androidx.lifecycle.viewModelScope
import editor.state.Idle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reverts the session: every erase and redo step is dropped, the server session is forgotten so
 * the next erase uploads the picture again, and the picture is loaded again as it was picked.
 */
fun RemoveObjectViewModel.launchResetSession() {
    viewModelScope.launch {
        sessionStore.history.clear()
        sessionStore.redoHistory.clear()
        selectedObjectHistory.clear()
        pendingSessionId = null
        resultBitmap = null
        uiStateHolder.update { it.copy(isTextRemoved = false, isWireRemoved = false) }
        withContext(Dispatchers.IO) { initBitmap() }
        setStatus(Idle)
    }
}

/**
 * Undoes the latest erase: it moves onto the redo stack, and the picture goes back to the one the
 * erase before it left, or to the picture as picked when no erase is left. The counterpart of
 * [stepHistory].
 */
suspend fun RemoveObjectViewModel.undoStep() {
    val entry = sessionStore.undoStack.pop()
    sessionStore.redoStack.push(entry)
    val previous = sessionStore.undoStack.lastOrNull()
    if (previous != null) maskBitmapCoroutine(previous.imagePath ?: "")
    else withContext(Dispatchers.IO) { initBitmap() }
    entry.objectIds.forEach { selectedObjectHistory.remove(it) }
    resultChannel.emit(selectedObjectHistory.toList())
    uiStateHolder.update { it.copy(canUndo = sessionStore.canUndo(), canRedo = sessionStore.canRedo()) }
    setStatus(Idle)
}
