/*
 * Hands the AI hair style list fetch to the view model's config repository and returns its result.
 */
package ixvelio.app.remove.screen.aihair

import ixvelio.app.remove.data.AIHairResponse
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun AiHairViewModel.fetchStyles(): CustomResult<AIHairResponse> {
    return configRepository.fetchAiHairStyles()
}
