package common

import analytics.AnalyticsEvent
import analytics.PurchaseEvents

/**
 * Helpers the premium screens share.
 */
object CommonUtils {

    /** A plan's purchase button was tapped on the limited-deal screen. */
    @JvmStatic
    fun limitedDealPurchaseClickEvent(productId: String): AnalyticsEvent =
        AnalyticsEvent("LIMITED_DEAL_SCREEN_CLICK_PURCHASE", PurchaseEvents.productBundle(productId))
}
