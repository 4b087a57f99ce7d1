package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.FlowKt
import app.tasks.BooleanUtils

internal class SkyWizardWaitJob(private val viewModel: SkyWizardViewModel) {
    /**
     * Kotlin evaluates arguments left to right, so the BooleanUtils observation is built before
     * runSkyWaitLoop.
     */
    suspend fun execute() {
        FlowKt.h(FlowKt.k(BooleanUtils.observe()), runSkyWaitLoop(viewModel))
    }
}
