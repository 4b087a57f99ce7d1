/*
 * Pushes a batch of purchase and plan pairs into PremiumViewModel. A non-empty batch is sent to
 * purchaseChannel, and a pro Subscription built from the first pair's plan is stored in both
 * subscription and limitedDealState. applySubscriptionState always runs at the end, and receives
 * null for an empty batch.
 */
package premium

import billing.BillingPlan
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.update
import app.tasks.orFalse

class PurchaseSyncer(
	private val purchases: List<Pair<Purchase, BillingPlan?>>,
	private val viewModel: PremiumViewModel,
	) {

	suspend fun sync() {
		if(purchases.isNotEmpty()) {
			val purchaseList = purchases.map { it.first }
			// May suspend until the channel can accept the list, so later updates wait for it.
			viewModel.purchaseChannel.send(purchaseList)
			viewModel.subscription.setValue(
				Subscription(
					isPro = true,
					type = purchases.first().second?.periodName() ?: "",
					isLifetime = purchases.first().second?.isLifetime().orFalse()
				)
			)
			viewModel.limitedDealState.update {
				it.copy(
					subscription = Subscription(
						isPro = true,
						type = purchases.first().second?.periodName() ?: "",
						isLifetime = purchases.first().second?.isLifetime().orFalse()
					)
				)
			}
		}
		val pair = purchases.firstOrNull()
		// Only the first purchase and its product details are applied; the other pairs in the
		// batch are ignored here.
		viewModel.applySubscriptionState(pair?.let { Pair(it.first, it.second?.productDetails) })
	}
}
