package analytics

import android.os.Bundle

/**
 * The analytics events of a purchase on the premium screens, each carrying the product id.
 */
object PurchaseEvents {

    /** A plan's purchase button was tapped. */
    @JvmStatic
    fun purchaseClickEvent(productId: String): AnalyticsEvent =
        AnalyticsEvent("PREMIUM_PLAN_CLICK_PURCHASE", productBundle(productId))

    /** The billing flow of a plan is about to be launched. */
    @JvmStatic
    fun purchaseStartEvent(productId: String): AnalyticsEvent =
        AnalyticsEvent("PREMIUM_PLAN_PURCHASE_START", productBundle(productId))

    /** Play refused to launch the billing flow; [responseCode] is Play's answer. */
    @JvmStatic
    fun purchaseErrorEvent(responseCode: Int, productId: String): AnalyticsEvent =
        AnalyticsEvent("PREMIUM_PLAN_PURCHASE_ERROR", productBundle(productId).apply { putInt("error_code", responseCode) })

    /** The purchase did not go through. */
    @JvmStatic
    fun purchaseFailedEvent(productId: String): AnalyticsEvent =
        AnalyticsEvent("PREMIUM_PLAN_PURCHASE_FAILED", productBundle(productId))

    @JvmStatic
    fun productBundle(productId: String): Bundle = Bundle().apply { putString("product_id", productId) }
}
