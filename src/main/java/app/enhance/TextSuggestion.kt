package app.enhance

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.TextDetectionResponse
import ixvelio.app.remove.network.safeApiCall

/**
 * Asks the backend where the text is in the picked image. With a [sessionId] from an earlier scan
 * only the id is sent, since the server still has the image; otherwise the picked image goes up as
 * its base64 preview.
 */
suspend fun fetchTextSuggestion(
    sessionId: String?,
    holder: ImageServiceHolder,
): CustomResult<TextDetectionResponse> = safeApiCall {
    if (sessionId.isNullOrEmpty()) {
        holder.repository.detectText(null, holder.apiClient.currentPreview())
    } else {
        holder.repository.detectText(sessionId, null)
    }
}
