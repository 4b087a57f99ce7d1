/*
 * Runs one passport-photo pass. It shrinks the picked image to a plan-dependent size limit, shows
 * the local copy as a preview, and uploads it. It then renders the returned image, marks the job
 * submitted, or handles the error. Every path that gets past downscaling ends by calling finish
 * and clearing the preview state.
 */
package norvitra.flow

import android.net.Uri
import androidx.core.net.toFile
import app.norvitra.tasks.NorviTraViewModel
import util.createFileReference
import app.tasks.BooleanUtils
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.screen.base.MessageErrorState as ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.network.safeApiCall
import ixvelio.app.remove.norvitra.data.PassportTemplate

suspend fun NorviTraViewModel.runNorviTraFlow(
    uri: Uri,
    template: PassportTemplate
) {
    // Premium users get the premium dimension limit, and all others get the free one.
    val limit = if (BooleanUtils.isPremium()) {
        RemoteConfigManager.getRemoveBgConfig().premiumDimension
    } else {
        RemoteConfigManager.getRemoveBgConfig().freeDimension
    }

    val downsized = imageProcessor.downscale(uri, limit)
    // If downscaling fails, it sets the error stage and returns before finish is called or the
    // state is cleared.
    if (downsized == null) {
        setStage(ErrorState())
        return
    }

    val inputImage = downsized.toFile()
    val localBitmap = imageProcessor.loadBitmap(inputImage.absolutePath)
    // The false flag marks this bitmap as the local input; the renderer later publishes its output
    // with true.
    state.update { Pair(localBitmap, false) }

    val masterReference = inputImage.createFileReference("input_image")
    when (val result = safeApiCall { uploadInputImage(masterReference) }) {
        is CustomResult.Success<*> -> {
            val success = result.data as NorviTraResponse
            // A null or blank output image leaves nothing to render, so the job is only flagged as
            // submitted.
            val hasOutput = success.outputImage?.takeIf { !it.isBlank() } != null
            if (hasOutput) {
                withContext(Dispatchers.IO) {
                    renderPassportImage(success, template)
                }
            } else {
                submitted.value = true
            }
        }

        is CustomResult.Error -> withContext(Dispatchers.IO) {
            handleFailure(result)
        }
    }
    // This runs after success, submission or error alike.
    finish()
    state.update { null }
}
