/*
 * Combines the repository's call and purchase states, each wrapped in LimitedFlow, and passes
 * their sum to onSubscriptionStatus, cancelling unfinished handling on each update.
 */
package app.editor

import app.tasks.LimitedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun SubscriptionViewModel.combineSubscription(): Unit =
    combine(
        LimitedFlow(subscriptionRepository.callState, 6),
        LimitedFlow(subscriptionRepository.purchaseState, 6),
    ) { first, second -> first + second }
        .collectLatest(::onSubscriptionStatus)
