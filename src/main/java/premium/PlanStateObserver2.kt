/*
 * Collects the owner's limitedDealState flow and, for each emitted state that has a promoted plan,
 * rewrites the buy button's label and click handler, the auto-renew line and the price line
 * through owner.binding. When the state's subscription is pro, it also dismisses the owner and
 * logs the purchase. collectLatest cancels any unfinished handling of an older state once a newer
 * one arrives.
 */
package premium

import android.widget.TextView
import formatting.formatPeriod
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import listeners.PlanActionClickListener
import ixvelio.app.remove.R

class PlanStateObserver2(private val owner: PremiumBottomSheet) {
		/**
		 * Suspends for as long as the flow keeps being collected, so it returns only when the
		 * calling coroutine is cancelled or the flow completes.
		 */
		suspend fun observe() {
			val stateFlow = owner.viewModel.limitedDealState
			stateFlow.collectLatest { state ->
				// selected plan
				state.promotedBillingPlan?.let { plan ->
					with(owner.binding) {
						// Lifetime is tested before free trial, so a lifetime plan always gets the
						// purchase label whatever hasFreeTrial returns.
						val message = when {
							plan.isLifetime() -> {
								owner.getString(R.string.premium_plan_purchase_button)
							}
							plan.hasFreeTrial() -> {
								owner.getString(R.string.premium_plan_subscribe_button_with_trial)
							}
							else -> {
								owner.getString(R.string.premium_plan_subscribe_button)
							}
						}
						(buy as TextView).setText(message)
						(buy as TextView).setOnClickListener(PlanActionClickListener(1, plan, owner))
						(autoRenewTitle as TextView).text = if (plan.isLifetime()) {
							owner.getString(R.string.premium_plan_subtitle_one_time_purchase)
						} else {
							owner.getString(R.string.premium_plan_prompt_cancel_anytime)
						}
						(priceDes as TextView).run {
							text = when {
								plan.isLifetime() -> {
									plan.formattedPrice()
								}
								plan.hasFreeTrial() -> {
									// For example, priceText "$4.99" and periodName "month" give
									// "$4.99 Month" as the second format argument.
									val formattedString =
										plan.periodName().replaceFirstChar { it.titlecase(Locale.getDefault()) }
									owner.getString(
										R.string.premium_plan_prompt_free_trial,
										formatPeriod(owner.resources, plan.freeTrialPeriod()),
										plan.priceText() + " " + formattedString
									)
								}
								else -> {
									// Falls back to periodName when formatPeriod yields an empty
									// string, giving for example "$9.99 / month".
									val c = formatPeriod(owner.resources, plan.billingPeriod())
										.takeIf(String::isNotEmpty)
										?: plan.periodName()
									"${plan.formattedPrice()} / $c"
								}
							}
						}
					}
				}
				if (state.subscription?.isPro == true) {
					owner.dismissAllowingStateLoss()
					// Reads the flow's current value rather than the collected state, and logs an
					// empty product id when no plan is promoted.
					owner.viewModel.logPurchase(owner.viewModel.limitedDealState.value.promotedBillingPlan?.productId() ?: "")
				}
			}
		}

}
