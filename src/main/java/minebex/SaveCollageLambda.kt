/*
 * Renders the collage for the selected template and background, saves the bitmap on the IO
 * dispatcher, and reports success or failure through setBackgroundState.
 */
package minebex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.screen.minebex.MineBexActivity

class SaveCollageLambda(
    private val activity: MineBexActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        // Without a selected template, nothing is rendered or reported.
        val template = viewModel.stateFlow.value.selectedTemplate ?: return
        val background = viewModel.stateFlow.value.background
        val bitmap = activity.binding.collageView.renderToBitmap(template.aspectRatio, background)
        val result: SaveImageResult? =
            withContext(Dispatchers.IO, SaveBitmapWork(viewModel, bitmap))
        // A null result, or one with no savedUri, counts as a failure.
        if (result?.savedUri != null) {
            viewModel.setBackgroundState(SaveSuccess(result))
        } else {
            viewModel.setBackgroundState(SaveFailureEvent())
        }
    }
}
