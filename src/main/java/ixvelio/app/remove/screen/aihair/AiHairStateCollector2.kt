/*
 * Copies the current value of each PROCESSING-stage progress event into the open loading state,
 * but only for events whose image or mask path matches the image being edited.
 */
package ixvelio.app.remove.screen.aihair

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun AiHairViewModel.collectState() = viewModelScope.launch {
    progress
        .filter { taskLoading -> taskLoading.progress.stage == LoadingStage.PROCESSING }
        .distinctUntilChanged()
        .collectLatest { taskLoading ->
            val (imagePath, maskPath) = taskLoading.parameter
            val state = _uiState.value
            // A match on either path of the event's parameter is enough, so progress for other
            // images is ignored.
            if (state.originalImagePath == imagePath || state.originalImagePath == maskPath) {
                _uiState.update {
                    // When progressLoading is null the safe copy gives null, so progress is only
                    // applied while a loading state already exists.
                    val newLoading = it.progressLoading?.copy(
                        progress = taskLoading.progress.current
                    )
                    it.copy(progressLoading = newLoading)
                }
            }
        }
}
