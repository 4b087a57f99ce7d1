/*
 * Immutable account data held in the view model's state flow and replaced through copy. The
 * defaults mean no user, no subscription and zero credits.
 */
package app.account

data class SubscriptionState(
    val displayName: String? = null,
    val email: String? = null,
    val expiredDate: String? = null,
    val hasSubscription: Boolean = false,
    val isAppsumoSubscription: Boolean = false,
    val isLoading: Boolean = false,
    val updatePaymentUrl: String? = null,
    val usedCredit: Int = 0,
    val availableCredit: Int = 0,
    val appSumoTier: String? = null,
    val isPricingPlanV2: Boolean = false,
)
