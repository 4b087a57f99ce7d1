/*
 * One plan offered on the premium screen, an entry of the PREMIUM_PLANS remote config list. The
 * product id ties it to the Play Billing product of the same id.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class PremiumPlan(
    @SerializedName("product_id")
    val productId: String? = null,
    /** Play Billing product type: "subs" for a subscription, "inapp" for a one-time product. */
    @SerializedName("type")
    val type: String? = null,
    /** Hidden plans are left off the premium screen. */
    @SerializedName("show")
    val show: Boolean = false,
    /** Position on the premium screen, lowest first. */
    @SerializedName("order")
    val order: Int = 0,
    /** Marks the plan promoted by the premium popup shown when the app opens. */
    @SerializedName("is_open_app_popup")
    val isOpenAppPopup: Boolean? = null,
    /** Marks the plan offered by the passport maker's save options. */
    @SerializedName("should_show_at_save_options")
    val shouldShowAtSaveOptions: Boolean? = null
) {
    val isSubscription: Boolean
        get() = type == TYPE_SUBSCRIPTION

    val isInApp: Boolean
        get() = type == TYPE_IN_APP

    companion object {
        /** BillingClient.ProductType.SUBS */
        const val TYPE_SUBSCRIPTION = "subs"

        /** BillingClient.ProductType.INAPP */
        const val TYPE_IN_APP = "inapp"
    }
}
