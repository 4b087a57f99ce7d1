/*
 * Immutable state for the premium screens. Every field has a default, so UiState() is an empty
 * state with no plans, no subscription and zero countdown values. Changes are made by copying it
 * with new values.
 */
package premium

import billing.BillingPlan
import ixvelio.app.remove.data.LimitedDealConfig

data class UiState(
	val allBillingPlans: List<BillingPlan>? = null,
	val billingPlans: List<BillingPlan>? = null,
	val subscription: Subscription? = null,
	val screenMode: PremiumScreenMode = PremiumScreenMode.NORMAL,
	val promotedBillingPlan: BillingPlan? = null,
	val selectedBillingPlan: BillingPlan? = null,
	val toggleFreeTrialEnabled: Boolean = false,
	val switchOn: Boolean = false,
	val startCountdownMillis: Long = 0L,
	val durationMillis: Long = 0L,
	val limitedDealExpiryDate: String? = null,
	val selectedService: String? = null,
	val limitedDealConfig: LimitedDealConfig? = null,
	)
