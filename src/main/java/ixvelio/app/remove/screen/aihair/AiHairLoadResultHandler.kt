/*
 * Loads the hair style list in a view model coroutine, setting the loading flag first and clearing
 * it when the fetch succeeds or fails.
 */
package ixvelio.app.remove.screen.aihair

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.network.model.CustomResult
import util.execute

internal fun AiHairViewModel.loadStyles() = viewModelScope.launch {
    // Clearing isLoadStyleFailed here removes an earlier failure, so a retry shows loading rather
    // than the old error.
    _uiState.update { it.copy(isLoadingStyle = true, isLoadStyleFailed = false) }
    val result = execute {
        fetchStyles()
    }
    when (result) {
        is CustomResult.Success -> {
            val styleData = result.data
            _uiState.update {
                it.copy(
                    styles = styleData.styles,
                    isLoadingStyle = false,
                    isLoadStyleFailed = false,
                )
            }
        }

        is CustomResult.Error -> {
            handleError(result)
            // On error the style list keeps its earlier contents, and only the two flags change.
            _uiState.update { it.copy(isLoadingStyle = false, isLoadStyleFailed = true) }
        }

        else -> {}
    }
}
