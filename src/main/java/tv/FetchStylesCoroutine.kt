/*
 * Loads the available restyle effects into the UI state. It first sets isLoading, then runs the
 * config request, and on success stores the styles and clears isLoading; on error it passes the
 * code to handleError.
 */
package tv

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import app.util.CollectionUtils
import ui.DefaultError as DismissErrorAction

suspend fun RestyleViewModel.fetchStyles() {
    _uiState.update { it.copy(isLoading = true) }
    val configResult = CollectionUtils.runRequest {
        (
            configRepository
        ).getRestyleEffects()
    }
    if (configResult is CustomResult.Success) {
        // A null styles list becomes an empty one, so a success always stores a list.
        val styles = configResult.data.styles.orEmpty()
        _uiState.update { it.copy(availableStyles = styles, isLoading = false) }
    } else if (configResult is CustomResult.Error) {
        handleError(configResult.errorCode, DismissErrorAction)
    }
}
