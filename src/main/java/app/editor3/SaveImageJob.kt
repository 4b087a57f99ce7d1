/*
 * Runs the export on the IO dispatcher and reports the outcome to the view model: a null result
 * emits an error with code 0, and any other result is written into stickerState.
 */
package app.editor3

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.CustomResult

class SaveImageJob(val bitmap: Bitmap?, val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        viewModel.setLoading(false)

        when (val saved = withContext(Dispatchers.IO) {
            ExportImageJob(bitmap, viewModel).invoke()
        } as SaveImageResult?) {
            null -> {
                viewModel.emitErrorResult(CustomResult.Error(0))
            }

            else -> {
                viewModel.stickerState.update { it.copy(saved, true) }
            }
        }

        // Reached on both paths, so loading always finishes.
        viewModel.finishLoading()
    }
}
