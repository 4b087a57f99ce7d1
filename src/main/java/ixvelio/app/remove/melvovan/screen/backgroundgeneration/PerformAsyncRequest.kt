/*
 * Forwards two multipart parts to the config repository's performRequest and returns its result
 * unchanged.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import okhttp3.MultipartBody

class PerformAsyncRequest(
    private val controller: BackgroundGenerator,
    private val baseSettings: MultipartBody.Part,
    private val additionalSettings: MultipartBody.Part
) {
    suspend operator fun invoke() = controller.configRepository.performRequest(baseSettings, additionalSettings)
}
