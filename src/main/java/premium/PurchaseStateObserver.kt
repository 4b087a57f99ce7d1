package premium

import androidx.core.os.bundleOf
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Runs while the premium sheet is started: each confirmed purchase list the view model sends is
 * logged and marks the user Pro in the sheet's state, which closes the sheet and reports the
 * premium result to its caller. Empty lists change nothing.
 */
class PurchaseStateObserver(
    private val owner: PremiumBottomSheet,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewModel.purchaseChannel.receiveAsFlow().collect { value ->
            val purchases = value as List<Purchase>
            if (purchases.isEmpty()) return@collect
            val productId = purchases.first().products.firstOrNull() ?: ""
            Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", bundleOf("product_id" to productId))
            owner.viewModel.limitedDealState.update { state ->
                val plan = state.billingPlans?.firstOrNull { it.productId == productId }
                state.copy(
                    subscription = Subscription(
                        isPro = true,
                        type = plan?.periodName().orEmpty(),
                        isLifetime = plan?.isLifetime() ?: false,
                    )
                )
            }
        }
    }
}
