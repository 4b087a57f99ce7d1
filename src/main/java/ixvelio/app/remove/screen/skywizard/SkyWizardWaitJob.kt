package ixvelio.app.remove.screen.skywizard

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

internal class SkyWizardWaitJob(private val viewModel: SkyWizardViewModel) {
    /**
     * Keeps the state's premium flag equal to the stored one, for as long as the caller's scope
     * lives; each change is written once.
     */
    suspend fun execute() {
        BooleanUtils.observe().distinctUntilChanged().collect { premium ->
            viewModel.state.update { it.copy(isPro = premium) }
        }
    }
}
