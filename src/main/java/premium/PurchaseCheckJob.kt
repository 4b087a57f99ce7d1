package premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class PurchaseCheckJob(private val viewModel: PremiumViewModel) {

    suspend fun run() = with(viewModel) {
        // Refresh the purchase list to get the latest status of the purchases.
        uiState.emit(PremiumUiEvent.ShowLoading)
        // With no subscription, only the loading indicator is toggled.
        if (authRepository.hasSubscription()) {
            authRepository.refresh()
            // Suspends until a non-null purchase list is emitted after the refresh.
            val getPurchases =
                authRepository.stateFlow.filter { it != null }.first() ?: emptyList()
            val hasValidSubscription =
                getPurchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // Passes the first PURCHASED purchase paired with null, or null when there is none.
            applySubscriptionState(getPurchases.find { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                ?.let { Pair(it, null) })
            if (hasValidSubscription) purchaseChannel.send(getPurchases)
        }
        uiState.emit(PremiumUiEvent.HideLoading)
    }
}
