package enhance

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse
import java.io.File
import okhttp3.MultipartBody
import util.createFileReference

/**
 * Sends the source image to the enhancer with the zoom factor. Premium and standard users use the
 * same request; only premium users reach the 4x factor (the screen's zoom buttons see to that).
 */
suspend fun EnhanceImageViewModel.requestEnhance(
    zoomFactor: Int?,
): CustomResult<EnhanceImageResponse> {
    val params = MultipartBody.Part.createFormData("zoom_factor", zoomFactor.toString())
    val inputImage = File(imageProcessor.getSourceImagePath()).createFileReference("input_image")
    return configRepository.enhanceImage(inputImage, params)
}
