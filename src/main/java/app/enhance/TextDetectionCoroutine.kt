/*
 * Requests text detection for the current image and wraps the reply as a ScanResult that carries a
 * mask instead of objects. The request follows the object scan's rule: it sends a preview image
 * when there is no session and otherwise only the session id.
 */
package app.enhance

import app.extensions.orFalse
import app.network.CoroutineLauncher
import app.scan.ScanResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.TextDetectionResponse

suspend fun ImageServiceHolder.TextDetectionCoroutine(
    sessionId: String?
): CustomResult<*> {
    val detectTextRequest = ScanObjectModel().apply {
        if (sessionId.isNullOrEmpty()) {
            setOriginalPreviewImage(ImageProcessor.createOriginalPreviewImage())
        } else {
            setSessionId(sessionId)
        }
    }

    val detectTextCustomResult =
        CoroutineLauncher.safeApiCall {
            TextDetectRequestCoroutine(detectTextRequest)
        }

    return when (detectTextCustomResult) {
        is CustomResult.Success -> {
            val textDetectionResponse = detectTextCustomResult
                .data as TextDetectionResponse
            // isSmartSelect reports whether text was found, with a null havingText counted as
            // false, and the object and suggestion lists are always empty here.
            CustomResult.Success(
                ScanResult(
                    sessionId = textDetectionResponse.sessionId,
                    objects = emptyList(),
                    suggestedObjectIds = emptyList(),
                    mask = textDetectionResponse.mask,
                    isSmartSelect = textDetectionResponse.havingText.orFalse()
                )
            )
        }

        is CustomResult.Error -> detectTextCustomResult
    }
}
