/*
 * Marks removal as running for three seconds, then clears that flag and requests navigation to the
 * result in one update.
 */
package app.erase.nav

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun ResultFragmentViewModel.clearStatus() {
    uiState.update { it.copy(isRemoving = true) }
    delay(3000L)
    uiState.update { it.copy(isRemoving = false, navigateToResult = true) }
}
