/*
 * Runs a save with the given slider values and reports progress through skinState: Processing,
 * then ImageUriSuccess with the saved Uri, or Failed when the save returns null.
 */
package app.galtavik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class ProcessSkinJob(
    private val viewModel: GaltaVikViewModel,
    private val brightness: Float,
    private val smoothness: Float,
) {

    suspend fun run() {
        val state = viewModel.skinState
        state.update { Processing }
        val uri = withContext(Dispatchers.IO) { SaveSkinImageJob(viewModel, brightness, smoothness).run() }
        if (uri != null) {
            state.update { ImageUriSuccess(uri) }
        } else {
            state.update { Failed }
        }
    }
}
