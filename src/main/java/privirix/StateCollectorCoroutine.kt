/*
 * Collects the view model's state and passes each value to the subtitle updater; collectLatest
 * cancels an unfinished update when a newer state arrives. The scope argument is unused.
 */
package privirix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollectorCoroutine(private val owner: SaveOptionsDialogFragment) {

    suspend fun collectState(scope: CoroutineScope) {
        val uiState = owner.getViewModel().uiState
        uiState.collectLatest(PriceSubtitleSuspend(owner)::updateSubtitle)
    }

}
