/*
 * Sends the source image, mask and options parts to the repository's AI hair request and returns
 * its result with its type left open.
 */
package ixvelio.app.remove.screen.aihair

import ixvelio.app.remove.network.model.CustomResult
import okhttp3.MultipartBody

internal suspend fun AiHairViewModel.runRequest(
    source: MultipartBody.Part,
    mask: MultipartBody.Part,
    options: MultipartBody.Part
): CustomResult<*> {
    return configRepository.requestAiHair(
        source, mask, options
    )
}
