/*
 * Passes the request's session id and preview image to repository.detectText and returns its
 * result.
 */
package app.enhance

import ixvelio.app.remove.network.model.ScanObjectModel

suspend fun ImageServiceHolder.TextDetectRequestCoroutine(
    request: ScanObjectModel
) = repository.detectText(request.sessionId, request.originalPreviewImage)
