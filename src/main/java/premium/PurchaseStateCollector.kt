/*
 * Handles values from the premium screen's purchase flows, by mode. Mode 0 treats each value as a
 * list of completed purchases: it logs analytics, records the purchase and shows a success dialog.
 * Any other mode maps a PurchaseState to the loading, failure or error dialogs. Each branch casts
 * without checking, so values must match the mode.
 */
package premium

import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

internal class PurchaseStateCollector(val activity: PremiumPlanActivity, val mode: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val purchases = value as List<Purchase>
                if (purchases.isNotEmpty()) {
                    // Only the first product of the first purchase is reported, and a purchase
                    // with no products falls back to an empty id. An empty list does nothing.
                    val productId = (purchases.first().products.firstOrNull() ?: "")
                    Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", Bundle().apply { putAll(com.bumptech.glide.c_2.d(Pair("product_id", productId))) })
                    Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_SUCCESS", Bundle().apply { putAll(com.bumptech.glide.c_2.d(Pair("product_id", productId))) })
                    if (activity.viewModel.isLimitedDeal()) Firebase.analytics.logEvent("LIMITED_DEAL_SCREEN_SUCCESS_PROMOTIONAL", com.bumptech.glide.c_2.d(Pair("product_id", productId)))
                    activity.viewModel.logPurchase(productId)
                    // The success dialog's button runs PremiumPlanActions mode 0, which returns the
                    // result to listed callers.
                    activity.showAlert(title = activity.getString(R.string.popup_purchase_success_title), body = activity.getString(R.string.popup_purchase_success_body), onSecondary = { PremiumPlanActions(activity, 0)() })
                }
            }

            else -> {
                // The dialog is chosen by ordinal, so the order of PurchaseState's constants
                // decides what appears; ordinals above 4 do nothing.
                when ((value as PurchaseState).ordinal) {
                    // Ordinal 0 shows the loading dialog with no title, 1 dismisses it, and 2
                    // shows it titled as processing.
                    0 -> activity.showLoadingDialog(withTitle = "")
                    1 -> activity.dismissLoading()
                    2 -> activity.showLoadingDialog(withTitle = activity.getString(R.string.label_purchase_processing))
                    3 -> activity.showAlert(title = activity.getString(R.string.popup_purchase_failed_title), body = activity.getString(R.string.popup_purchase_failed_body), onSecondary = {})
                    4 -> activity.showApiErrorDialog()
                }
            }
        }
    }
}
