/*
 * Suspends while redrawing the result screen from each ui state; collectLatest cancels an
 * unfinished redraw as soon as a newer state arrives.
 */
package app.erase.nav

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removeobj.onboarding.SuperEraseResultFragment

suspend fun SuperEraseResultFragment.collectResultState() {
    val uiState = viewModel.uiState
    uiState.collectLatest { updateResultImages(it) }
}
