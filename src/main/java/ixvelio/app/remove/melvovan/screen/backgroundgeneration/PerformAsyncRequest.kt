package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import yq.c0_2

class PerformAsyncRequest(
    private val controller: BackgroundGenerator,
    private val baseSettings: c0_2,
    private val additionalSettings: c0_2
) {
    /**
     * Passes both parts through unchanged.
     */
    suspend operator fun invoke() = controller.configRepository.performRequest(baseSettings, additionalSettings)
}
