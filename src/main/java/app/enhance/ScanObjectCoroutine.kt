/*
 * Sends one text-detection request, keyed by either a session id or the current preview image, and
 * turns the reply into a TextDetectionResult. The model carries whichever key applies, and
 * safeApiCall wraps the repository call so failures return as CustomResult.Error, unchanged.
 */
package app.enhance

import app.tasks.BooleanUtils
import app.util.safeApiCall
import detection.TextDetectionResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel

internal suspend fun scanObjectCoroutine(
    sessionId: String?,
    holder: ImageServiceHolder
): CustomResult<*> {

    val scanObjectModel = ScanObjectModel()

    // Without a session the current preview image is uploaded instead
    if (sessionId.isNullOrEmpty()) {
        scanObjectModel.setOriginalPreviewImage(holder.apiClient.currentPreview())
    } else {
        scanObjectModel.setSessionId(sessionId)
    }

    val result = safeApiCall {
        holder.repository.detectText(scanObjectModel.sessionId, scanObjectModel.originalPreviewImage)
    }

    // On success only the session id, mask and wire flag are kept; both lists are passed empty and
    // havingWire goes through BooleanUtils.orFalse.
    return when (result) {
        is CustomResult.Error -> result
        is CustomResult.Success -> CustomResult.Success(
            TextDetectionResult(
                result.data.sessionId,
                emptyList(),
                emptyList(),
                result.data.mask,
                BooleanUtils.orFalse(result.data.havingWire),
            )
        )
    }
}
