/*
 * Asks the view model's configRepository for backgrounds and returns its CustomResult unchanged,
 * leaving errors to the caller.
 */
package ixvelio.app.remove.screen.skywizard

import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun fetchBackgrounds(
    viewModel: SkyWizardViewModel,
): CustomResult<BackgroundResponse> {
    return viewModel.configRepository.getBackgrounds()
}
