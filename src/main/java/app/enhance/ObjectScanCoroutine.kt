/*
 * Runs an object scan on the current image and turns the server reply into a ScanResult whose
 * objects carry per-object mask images. A first request sends a preview image, while a follow-up
 * sends only the session id. The call goes through CoroutineLauncher.safeApiCall, and errors are
 * returned unchanged.
 */
package app.enhance

import android.graphics.RectF
import app.imaging.createMaskBase64
import app.network.CoroutineLauncher
import app.scan.ScanResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.ScanObjectResponse

suspend fun ImageServiceHolder.ObjectScanCoroutine(
    sessionId: String?
): CustomResult<*> {
    val detectObjectRequest = ScanObjectModel().apply {
        if (sessionId.isNullOrEmpty()) {
            setOriginalPreviewImage(ImageProcessor.createOriginalPreviewImage())
        } else {
            setSessionId(sessionId)
        }
    }

    val detectTextCustomResult = CoroutineLauncher.safeApiCall {
        ObjectScanRequest(detectObjectRequest)
    }

    return when (detectTextCustomResult) {
        is CustomResult.Success -> {
            val originalBitmap = ImageProcessor.getOriginalBitmap()
            val scanObjectResponse = detectTextCustomResult.data as ScanObjectResponse
            // Largest area comes first, and the stable sort below keeps that order inside the
            // suggested and unsuggested groups. For example, areas 5 (suggested), 9 and 7 become
            // 9, 7, 5 here and then 5, 9, 7.
            val scanObjects = scanObjectResponse.objects.sortedByDescending {
                it.area
            }
            val suggestObjects = scanObjectResponse.suggestObjectIds
            val suggestObjectIdSet = (suggestObjects ?: emptyList()).toSet()

            // Suggested objects come first
            val processedObjects = scanObjects.sortedBy {
                !suggestObjectIdSet.contains(it.id)
            }.onEach {
                // Each mask is cut from the original bitmap with the box read as left, top, right,
                // bottom, so box must hold at least four values. onEach sets the mask on the
                // response's own objects.
                val objectMask =
                    createMaskBase64(
                        originalBitmap,
                        application,
                        RectF(it.box[0], it.box[1], it.box[2], it.box[3])
                    )
                it.maskImageBase64 = objectMask
            }
            // isSmartSelect is true only when the server sent a non-empty suggestion list, and a
            // null list is reported as empty.
            CustomResult.Success(
                ScanResult(
                    sessionId = scanObjectResponse.sessionId,
                    objects = processedObjects,
                    suggestedObjectIds = suggestObjects ?: emptyList(),
                    mask = null,
                    isSmartSelect = !suggestObjects.isNullOrEmpty()
                )
            )
        }

        is CustomResult.Error -> detectTextCustomResult
    }
}
