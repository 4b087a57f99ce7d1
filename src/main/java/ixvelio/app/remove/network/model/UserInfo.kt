package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's record on the backend: who they are and their web subscription.
 */
data class UserInfo(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("subscriber_v2")
    val subscriberV2: SubscriberV2? = null,
)

/**
 * A web subscription as the backend reports it. Credits count the AI tool uses the plan gives.
 */
data class SubscriberV2(
    @SerializedName("subscription_id")
    val subscriptionId: String? = null,
    @SerializedName("tier")
    val tier: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("expires_at")
    val expiresAt: Long? = null,
    @SerializedName("used_credit")
    val usedCredit: Int? = null,
    @SerializedName("available_credit")
    val availableCredit: Int? = null,
    @SerializedName("update_payment_url")
    val updatePaymentUrl: String? = null,
) {
    /** True while the backend reports the subscription active and not yet expired. */
    fun isActive(nowMillis: Long = System.currentTimeMillis()): Boolean =
        status == STATUS_ACTIVE && (expiresAt == null || expiresAt > nowMillis)

    companion object {
        const val STATUS_ACTIVE = "active"
    }
}

/** Body of the sign-in call: the Firebase ID token of the user who just signed in. */
data class SignInRequest(
    @SerializedName("firebase_token")
    val firebaseToken: String,
)

/** The link where a web subscriber changes the card their subscription is charged to. */
data class PaymentUrlResponse(
    @SerializedName("url")
    val url: String? = null,
)

/** The country the backend places the device in, as an ISO 3166 alpha-2 code. */
data class CountryResponse(
    @SerializedName("country_code")
    val countryCode: String? = null,
)

/** The backend's receipt for the device details sent after a purchase. */
data class DeviceInfoResponse(
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("verified")
    val verified: Boolean = false,
)

/**
 * An access token from the backend and the moment it stops being accepted, in epoch milliseconds.
 */
data class TokenResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("expired_at")
    val expiredAt: Long,
)

/** Body of the integrity token exchange: the token Play Integrity issued for this request. */
data class IntegrityTokenRequest(
    @SerializedName("integrity_token")
    val integrityToken: String,
    @SerializedName("request_hash")
    val requestHash: String,
)
