package norvitra.flow

import android.net.Uri
import app.work.util.createFileReference
import app.work.util.fileFromUri
import app.tasks.BooleanUtils
import app.enhance.AppConfig
import common.error.ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.network.safeApiCall
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * Downscales to the tier limit, shows a local preview, uploads, then renders or marks the job as
 * submitted.
 */
suspend fun NorviTraViewModel.runNorviTraFlow(
    uri: Uri,
    template: PassportTemplate
) {
    val limit = if (BooleanUtils.isPremium()) {
        AppConfig.current().premiumDimension
    } else {
        AppConfig.current().freeDimension
    }

    val downsized = imageProcessor.downscale(uri, limit)
    // This early return skips finish() and leaves state holding its previous value.
    if (downsized == null) {
        setStage(ErrorState())
        return
    }

    val inputImage = fileFromUri(downsized)
    val localBitmap = imageProcessor.loadBitmap(inputImage.absolutePath)
    // false marks the local preview; the renderer later sets true with the server image.
    state.update { Pair(localBitmap, false) }

    val masterReference = createFileReference(inputImage, "input_image")
    when (val result = safeApiCall { uploadInputImage(masterReference) }) {
        is CustomResult.Success<*> -> {
            val success = result.data as NorviTraResponse
            // Null or blank output means nothing to render, so only submitted is set.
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
    // Runs after both the success and error branches.
    finish()
    state.update { null }
}
