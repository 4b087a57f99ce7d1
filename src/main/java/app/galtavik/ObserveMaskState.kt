/*
 * Suspends while collecting uiState, passing every value to updateUiWithMask.
 */
package app.galtavik

import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

suspend fun ObserveMaskState(activity: GaltaVikActivity) {
    activity.viewModel().uiState.collect(activity::updateUiWithMask)
}
