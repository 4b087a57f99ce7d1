package ixvelio.app.remove.screen.aihair

import ixvelio.app.remove.network.model.CustomResult
import yq.c0_2

/**
 * The result type is unchecked, so callers inspect success themselves.
 */
internal suspend fun AiHairViewModel.runRequest(
    source: c0_2,
    mask: c0_2,
    options: c0_2
): CustomResult<*> {
    return configRepository.requestAiHair(
        source, mask, options
    )
}
