package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.update
import premium.PremiumIntents

/**
 * The sky wizard's answers to the pro preset dialog. Kind 0 (subscribe) opens the premium screen;
 * any other kind (remove preset) drops the selected pro background, so nothing pro is applied.
 */
class SkyWizardAction(
    val activity: SkyWizardActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.startActivity(PremiumIntents.newIntent(activity, "select_sky_wizard_item"))
            else -> activity.viewModel.state.update { it.copy(selectedItem = null) }
        }
    }
}
