/*
 * Uploads the working image to the sky-mask service and downloads the returned mask into state.
 * The error flag is cleared and a loading message is shown first, and resetEditState runs after
 * either outcome.
 */
package ixvelio.app.remove.screen.skywizard

import app.util.CollectionUtils
import app.util.TextUtils2
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel.Companion.resetEditState
import util.createFileReference
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.SkyMaskResponse
import java.io.File

internal class DetectSkyRegions(private val viewModel: SkyWizardViewModel) {
    suspend fun execute() {
        viewModel.state.update { it.copy(hasError = false) }
        viewModel.setProgress(R.string.popup_loading_detecting_sky)
        // Reuses the temp input image when it already exists on disk; otherwise asks the image
        // processor for a new temp file.
        val imagePath = File(TextUtils2.concat(viewModel.imageProcessor.tempDirectory(), "be_input_image_temp.jpg")).
            takeIf { it.exists() }
            ?: viewModel.imageProcessor.createTempFile()
        val requestPart = imagePath.createFileReference("input_image")
        val resultWrapper = CollectionUtils.callForResult { SubmitSkyMaskRequest(viewModel, requestPart).execute() }
        when (resultWrapper) {
            is CustomResult.Error -> {
                // hasError is only set here, so a successful run leaves the false written at the
                // start.
                viewModel.state.update { it.copy(hasError = true) }
                viewModel.emitErrorEvent(1400, SkyWizardError)
            }

            is CustomResult.Success -> {
                val skyMaskResponse = resultWrapper.data as SkyMaskResponse
                // A null outputImage leaves maskBitmap unchanged; otherwise download's result is
                // stored as is, null included.
                skyMaskResponse.outputImage?.let { outputUrl ->
                    val bitmap = viewModel.imageProcessor.download(outputUrl)
                    viewModel.state.update { it.copy(maskBitmap = bitmap) }
                }
            }
        }
        viewModel.resetEditState()
    }
}
