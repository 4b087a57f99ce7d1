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
