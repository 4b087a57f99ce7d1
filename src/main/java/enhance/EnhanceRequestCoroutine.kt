package enhance

import app.tasks.BooleanUtils
import app.work.util.createFileReference
import app.enhance.ImageProcessor
import tb.FormParts
import xs.EnhanceResponse

/**
 * Premium status is read once per call. Premium users go to enhancePremium and others to enhance,
 * with the same form part and input file.
 */
suspend fun EnhanceImageViewModel.requestEnhance(
    zoomFactor: Int?,
    request: EnhanceRetryCallback
): EnhanceResponse {
    val isPremium = BooleanUtils.isPremiumUser()
    val config = appConfig
    val params = FormParts.textPart("zoom_factor", zoomFactor.toString())
    val inputImage = createFileReference(ImageProcessor.cacheDirectory(), "input_image")
    val result = if (isPremium) config.enhancePremium(
        params,
        inputImage,
        request,
        null,
    ) else config.enhance(
        params,
        inputImage,
        request,
        null,
    )
    return result
}
