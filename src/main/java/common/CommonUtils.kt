package common

import analytics.AnalyticsEvent
import analytics.PurchaseEvents
import android.content.Context
import text.insertSuffix

/**
 * Helpers the premium screens share.
 */
object CommonUtils {

    /** A plan's purchase button was tapped on the limited-deal screen. */
    @JvmStatic
    fun limitedDealPurchaseClickEvent(productId: String): AnalyticsEvent =
        AnalyticsEvent("LIMITED_DEAL_SCREEN_CLICK_PURCHASE", PurchaseEvents.productBundle(productId))

    /** [title] with the [logo] word after it as a badge [sizeDp] tall, as the premium sheets head. */
    @JvmStatic
    fun spanWithLogo(context: Context, title: String, logo: String, sizeDp: Float): CharSequence =
        insertSuffix(context, title, logo, sizeDp)
}
