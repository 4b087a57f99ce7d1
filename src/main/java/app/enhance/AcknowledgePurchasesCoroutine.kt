/*
 * Acknowledges every unacknowledged purchase, refreshes purchases once if any acknowledgement
 * succeeded, and then emits the original list on listFlow. _billingState is true while
 * unacknowledged purchases are being handled and is reset to false before the emit.
 */
package app.enhance

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun AuthRepository.AcknowledgePurchasesCoroutine(
        purchases: List<Purchase>
) {
    var needIgnoreCreateSubscription = false

    _billingState.update {
        (purchases.any { !it.isAcknowledged })
    }

    purchases
        .filter { !it.isAcknowledged }
        .forEach { purchase ->
            val purchaseToken = purchase.purchaseToken
            // Acknowledgements run on IO one after another. Each success also launches device info
            // submission for the purchase's first product id, or an empty id if it has none,
            // without waiting for it.
            val acknowledged = withContext(Dispatchers.IO) {
                acknowledgePurchase(purchaseToken)
            }
            if (acknowledged) {
                needIgnoreCreateSubscription = true

                purchase.products
                        .firstOrNull()
                        .orEmpty()
                        .let { productId ->
                            scope.launch(Dispatchers.IO) {
                                DeviceInfoSubmitter(configRepository, productId).invoke()
                            }
                        }
            }
        }

    if (needIgnoreCreateSubscription) {
        refreshPurchases()
    }

    _billingState.update { false }

    listFlow.emit(purchases)
}
