package premium

import billing.BillingPlan
import com.android.billingclient.api.Purchase

/**
 * What the premium screens show about loading and buying, in the order PurchaseStateCollector
 * reads by ordinal: keep the order.
 */
enum class PurchaseState {
    /** The loading dialog, without a title. */
    ShowLoading,

    /** No loading dialog. */
    HideLoading,

    /** The loading dialog saying the purchase is being processed. */
    Processing,

    /** The purchase could not be started or failed. */
    PurchaseFailed,

    /** The plans could not be loaded. */
    APIError,
}

/** The same states, under the name the view model's state flow uses. */
typealias PremiumUiState = PurchaseState

/** The same states, under the name the plan loading jobs emit them with. */
typealias PremiumUiEvent = PurchaseState

/** A purchase with the billing plan of its product; null when the plan is not loaded. */
typealias PurchaseToBillingPlan = Pair<Purchase, BillingPlan?>
