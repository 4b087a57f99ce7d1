/*
 * Forwards the multipart image to configRepository.submitSkyMask and returns its untyped result,
 * which DetectSkyRegions casts.
 */
package ixvelio.app.remove.screen.skywizard

import okhttp3.MultipartBody

internal class SubmitSkyMaskRequest(private val viewModel: SkyWizardViewModel, private val inputFile: MultipartBody.Part) {
    suspend fun execute(): Any? =
        viewModel.configRepository.submitSkyMask(inputFile)
}
