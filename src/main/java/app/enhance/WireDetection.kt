package app.enhance

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.WireDetectionResponse
import ixvelio.app.remove.network.safeApiCall

/**
 * Asks the backend where the wires are in the picked image. With a [sessionId] from an earlier
 * scan only the id is sent, since the server still has the image; otherwise the picked image goes
 * up as its base64 preview.
 */
suspend fun DetectWires(
    sessionId: String?,
    holder: ImageServiceHolder,
): CustomResult<WireDetectionResponse> = safeApiCall {
    if (sessionId.isNullOrEmpty()) {
        holder.repository.detectWires(null, holder.apiClient.currentPreview())
    } else {
        holder.repository.detectWires(sessionId, null)
    }
}
