/*
 * Renders each view-model state on the activity by building a new SkyWizardStateRenderer for it.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.collectLatest

class PrimaryStateCollector(
    val activity: SkyWizardActivity,
) {
    suspend fun collect() {
        activity.viewModel.state.collectLatest { state -> SkyWizardStateRenderer(state, activity).render() }
    }
}
