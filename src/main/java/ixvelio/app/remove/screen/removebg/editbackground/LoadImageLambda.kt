package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the cut-out at [editFilePath] into the edit-background state (saveBackground), in the view
 * model's scope so it runs once per screen, not once per view.
 */
class LoadImageLambda(
    private val viewModel: EditBackgroundViewModel,
    private val editFilePath: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveBackground(viewModel, editFilePath)
    }
}
