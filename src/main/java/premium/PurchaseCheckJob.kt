package premium

import com.android.billingclient.api.Purchase

class PurchaseCheckJob(private val viewModel: PremiumViewModel) {

    suspend fun run() = with(viewModel) {
        // Refresh the purchase list to get the latest status of the purchases.
        uiState.emit(PremiumUiEvent.ShowLoading)
        // When Play cannot be reached, only the loading indicator is toggled.
        if (authRepository.refreshPurchases()) {
            // The refresh has published the purchase list.
            val getPurchases =
                authRepository.purchases.value ?: emptyList()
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
