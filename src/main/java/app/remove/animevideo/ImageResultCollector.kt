/*
 * Feeds each UI state of the fragment's view model into updateUi.
 */
package app.remove.animevideo

import kotlinx.coroutines.flow.collectLatest

suspend fun collectImageResult(fragment: RestorationImageFragment) {
    fragment.viewModelLazy.value.uiState.collectLatest(fragment::updateUi)
}
