package premium

import com.android.billingclient.api.Purchase

class PurchaseRestoreJob(private val viewModel: PremiumViewModel) {

    suspend fun run() = with(viewModel) {
        uiState.emit(PremiumUiEvent.ShowLoading)
        // Queries Play again; when Play cannot be reached there is nothing to restore.
        val purchases = if (authRepository.refreshPurchases()) authRepository.purchases.value.orEmpty() else emptyList()
        val hasValidSubscription = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        uiState.emit(PremiumUiEvent.HideLoading)
        // Pending or unspecified purchases do not count, so only a list with a PURCHASED entry is
        // forwarded.
        if (hasValidSubscription) purchaseChannel.send(purchases)
    }
}
