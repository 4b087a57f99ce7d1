/*
 * Uploads the input image for restoration, decodes the returned image and saves it through the
 * image processor. It then stores the image ids and saved path in UI state, where
 * GenerateVideoRoutine reads them. Every failure sets hasError and reports code 1400.
 */
package app.remove.animevideo

import imaging.decodeBitmap
import kotlinx.coroutines.flow.update
import util.safeApiCall
import ixvelio.app.remove.network.model.CustomResult
import util.createFileReference

internal class RestoreImageRoutine(private val viewModel: RestorationViewModel) {
    suspend operator fun invoke() {
        viewModel.showLoading(message = null)
        val imageFile = viewModel.imageProcessor.inputImageFile().createFileReference("input_image")
        when (val result = safeApiCall {
            viewModel.repository.restoreImage(imageFile)
        }) {
            is CustomResult.Success -> {
                val outputImage = result.data.outputImage?.image
                    ?.let { decodeBitmap(viewModel.application, it) }
                // Covers both a missing output image and a decode that yields null.
                if (outputImage == null) {
                    viewModel.uiState.update { it.copy(hasError = true) }
                    viewModel.handleError(1400) {}
                    return
                }
                val resultImage = viewModel.imageProcessor.saveBitmap(outputImage)
                viewModel.uiState.update {
                    it.copy(
                        imageId = result.data.imageId,
                        outputImageId = result.data.outputImage!!.imageId,
                        outputFilePath = resultImage,
                    )
                }
            }

            is CustomResult.Error -> {
                viewModel.uiState.update { it.copy(hasError = true) }
                // The error code from the result is not passed on; 1400 is used instead.
                viewModel.handleError(1400) {}
            }
        }
        // Reached after the success and error branches.
        viewModel.hideLoading()
    }
}
