package premium

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class PurchaseRestoreJob(private val viewModel: PremiumViewModel) {

    suspend fun run() = with(viewModel) {
        uiState.emit(PremiumUiEvent.ShowLoading)
        // Suspends until the state flow emits its first non-null purchase list.
        val purchases = authRepository.stateFlow.filter { it != null }.first() ?: return@with
        val hasValidSubscription = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        uiState.emit(PremiumUiEvent.HideLoading)
        // Pending or unspecified purchases do not count, so only a list with a PURCHASED entry is
        // forwarded.
        if (hasValidSubscription) purchaseChannel.send(purchases)
    }
}
