/*
 * One premium plan on sale: the PREMIUM_PLANS remote config entry paired with its Play Billing
 * product. Prices, periods and offers are read from the Play product; for a subscription the
 * base offer is the offer without an offer id, and the trial offer is an offer whose first pricing
 * phase is free.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import ixvelio.app.remove.data.PremiumPlan

data class BillingPlan(
    /** The remote config entry of the plan; null when no entry shares the product id. */
    val planInfo: PremiumPlan?,
    /** The Play product of the plan. */
    val productDetail: ProductDetails?,
    /** The legacy Play product of the plan, for products loaded through the old SKU query. */
    val skuDetails: SkuDetails? = null
) {

    /** The remote config entry of the plan, the same as [planInfo]. */
    val plan: PremiumPlan?
        get() = planInfo

    /** The Play product of the plan, the same as [productDetail]. */
    val productDetails: ProductDetails?
        get() = productDetail

    /** The Play product id; the config's product id when no Play product is loaded. */
    val productId: String
        get() = productDetail?.productId ?: skuDetails?.sku ?: planInfo?.productId.orEmpty()

    /** The plan's id, which is its Play product id. */
    val planId: String
        get() = productId

    /** True for a one-time (in-app) product, which has no subscription offers. */
    val isOneTime: Boolean
        get() = productDetail?.productType == PremiumPlan.TYPE_IN_APP ||
            (productDetail == null && planInfo?.isInApp == true)

    /** The subscription's base offer: the offer on the base plan, without an offer id. */
    val baseOffer: ProductDetails.SubscriptionOfferDetails?
        get() {
            val offers = productDetail?.subscriptionOfferDetails ?: return null
            return offers.firstOrNull { it.offerId == null } ?: offers.firstOrNull()
        }

    /** The subscription's free trial offer: an offer whose first pricing phase costs nothing. */
    val trialOffer: ProductDetails.SubscriptionOfferDetails?
        get() = productDetail?.subscriptionOfferDetails?.firstOrNull { offer ->
            offer.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros == 0L
        }

    /** True when the subscription offers a free trial. */
    val hasFreeTrial: Boolean
        get() = trialOffer != null

    /** The recurring pricing phase of the base offer: its last phase. */
    val pricingPhase: ProductDetails.PricingPhase?
        get() = baseOffer?.pricingPhases?.pricingPhaseList?.lastOrNull()

    /** The price in micros: the one-time price, or the recurring price of a subscription. */
    val priceAmountMicros: Long
        get() = if (isOneTime) {
            productDetail?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: skuDetails?.priceAmountMicros ?: 0L
        } else {
            pricingPhase?.priceAmountMicros ?: skuDetails?.priceAmountMicros ?: 0L
        }

    /**
     * The formatted price paid now: the one-time price, or the first paid phase of the
     * subscription's base offer (an introductory price when the offer has one).
     */
    val price: String
        get() = if (isOneTime) {
            productDetail?.oneTimePurchaseOfferDetails?.formattedPrice ?: skuDetails?.price.orEmpty()
        } else {
            baseOffer?.pricingPhases?.pricingPhaseList
                ?.firstOrNull { it.priceAmountMicros > 0L }?.formattedPrice
                ?: skuDetails?.price.orEmpty()
        }

    /**
     * The formatted full price: the recurring price of the subscription, or for a one-time product
     * its price before any discount.
     */
    val originalPrice: String
        get() = if (isOneTime) {
            skuDetails?.originalPrice ?: price
        } else {
            pricingPhase?.formattedPrice ?: skuDetails?.originalPrice ?: price
        }

    /** The Play product id, the same as the [productId] property. */
    fun productId(): String = productId

    /** A one-time product is a lifetime plan. */
    fun isLifetime(): Boolean = isOneTime

    /** True when the subscription offers a free trial. */
    fun hasFreeTrial(): Boolean = hasFreeTrial

    /** The formatted price paid now, the same as the [price] property. */
    fun price(): String = price

    /** The formatted price paid now, the same as [price]. */
    fun formattedPrice(): String = price

    /** The formatted price paid now, the same as [price]. */
    fun priceText(): String = price

    /** The ISO 8601 length of the free trial (e.g. "P3D"); empty without a trial. */
    fun freeTrialPeriod(): String =
        trialOffer?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod
            ?: skuDetails?.freeTrialPeriod.orEmpty()

    /** The ISO 8601 length of the free trial, the same as [freeTrialPeriod]. */
    fun trialPrice(): String = freeTrialPeriod()

    /** The ISO 8601 billing period of the subscription (e.g. "P1M"); empty for one-time products. */
    fun billingPeriod(): String =
        pricingPhase?.billingPeriod ?: skuDetails?.subscriptionPeriod.orEmpty()

    /** The ISO 8601 billing period, the same as [billingPeriod]. */
    fun recurringPeriod(): String = billingPeriod()

    /** The ISO 4217 currency code of the price. */
    fun currencyCode(): String = if (isOneTime) {
        productDetail?.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: skuDetails?.priceCurrencyCode.orEmpty()
    } else {
        pricingPhase?.priceCurrencyCode ?: skuDetails?.priceCurrencyCode.orEmpty()
    }

    /**
     * The plan's period in words: "lifetime" for a one-time product, otherwise "weekly",
     * "monthly", "quarterly", "half-yearly" or "yearly" from the billing period. An unknown period
     * gives an empty name.
     */
    fun periodName(): String {
        if (isLifetime()) return PERIOD_LIFETIME
        return when (billingPeriod()) {
            "P1W", "P7D" -> "weekly"
            "P1M", "P4W" -> "monthly"
            "P3M" -> "quarterly"
            "P6M" -> "half-yearly"
            "P1Y", "P12M" -> "yearly"
            else -> ""
        }
    }

    /**
     * The offer bought with this plan: the free trial offer when there is one, otherwise the base
     * offer; null for one-time products.
     */
    fun offerDetails(): ProductDetails.SubscriptionOfferDetails? = trialOffer ?: baseOffer

    companion object {
        /** The period name of a one-time product. */
        const val PERIOD_LIFETIME = "lifetime"
    }
}
