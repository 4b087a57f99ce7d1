/*
 * Runs PremiumStateUpdate on each distinct premium state, and a newer state cancels any unfinished
 * update.
 */
package app.preload

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectConfig(viewModel: RemoveObjectViewModel) {
    BooleanUtils.premiumState()
        .distinctUntilChanged()
        .collectLatest { PremiumStateUpdate(viewModel, it) }
}
