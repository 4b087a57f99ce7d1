/*
 * Suspends while collecting skinState, passing every value to handleExportImage.
 */
package app.galtavik

import ixvelio.app.remove.screen.galtavik.GaltaVikActivity

suspend fun ObserveSaveState(activity: GaltaVikActivity) {
    activity.viewModel().skinState.collect(activity::handleExportImage)
}
