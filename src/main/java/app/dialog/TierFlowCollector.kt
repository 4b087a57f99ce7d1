/*
 * Feeds the view model's isPremium values to TierSaleBadgeCollector; collectLatest cancels a
 * still-running handler when a newer value arrives.
 */
package app.dialog

import app.editor.SubscriptionViewModel as PresenterImpl
import kotlinx.coroutines.flow.collectLatest

class TierFlowCollector(
    private val owner: TierSelectDialog,
) {
    suspend fun `run`() {
        (owner.viewModel.value as PresenterImpl).isPremium.collectLatest(TierSaleBadgeCollector(owner)::emit)
    }
}
