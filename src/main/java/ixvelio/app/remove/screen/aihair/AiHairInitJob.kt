/*
 * Copies the premium status into the UI state's isProUser flag for as long as the view model's
 * scope lives, and returns the collecting Job.
 */
package ixvelio.app.remove.screen.aihair

import androidx.lifecycle.viewModelScope
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun AiHairViewModel.initJob() = viewModelScope.launch {

    BooleanUtils.premiumState()
        .distinctUntilChanged()
        .collectLatest { status ->
            _uiState.update { it.copy(isProUser = status) }
        }

}
