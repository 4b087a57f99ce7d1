package ixvelio.app.remove.screen.skywizard

import yq.c0_2

internal class SubmitSkyMaskRequest(private val viewModel: SkyWizardViewModel, private val inputFile: c0_2) {
    /**
     * Returns the raw repository result. DetectSkyRegions casts it to SkyMaskResponse on success.
     */
    suspend fun execute(): Any? =
        viewModel.configRepository.submitSkyMask(inputFile)
}
