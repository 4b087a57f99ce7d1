/*
 * How the ad after the splash screen is chosen, read from the ADS_CONFIG remote config value.
 */
package ixvelio.app.remove.ads.admob

import com.google.gson.annotations.SerializedName

data class AdsConfig(
    /** Chance, 0 to 100, that an ad is shown after the splash screen. */
    @SerializedName("show_splash_ad_percent")
    val showSplashAdPercent: Int,
    /** Kind of splash ad: "inter" for an interstitial, anything else for a rewarded ad. */
    @SerializedName("splash_ad_type")
    val splashAdType: String?
) {
    val shouldShowInterAd: Boolean
        get() = splashAdType == SPLASH_AD_INTERSTITIAL

    companion object {
        const val SPLASH_AD_INTERSTITIAL = "inter"
    }
}
