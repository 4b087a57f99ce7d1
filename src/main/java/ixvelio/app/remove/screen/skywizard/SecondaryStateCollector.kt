/*
 * Passes each busy flag from the view model to a SkyWizardFlowCollector, which is cast to a
 * Boolean-taking suspend function.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.collectLatest

class SecondaryStateCollector(
    val activity: SkyWizardActivity,
) {
    suspend fun collect() {
        @Suppress("UNCHECKED_CAST")
        activity.viewModel.busy.collectLatest(SkyWizardFlowCollector(activity, null) as suspend (Boolean) -> Unit)
    }
}
