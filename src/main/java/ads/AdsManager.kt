/*
 * Owns six lazily built ad holders, initializes the mobile ads SDK after optional consent, and
 * serves banner, interstitial and rewarded ads. initAds returns early when AdMob is disabled
 * remotely or consent is not gathered. Otherwise, with the IS_GDPR_ENABLED remote flag on, it
 * passes the consent decision to each mediation SDK, then waits up to 30 seconds for
 * MobileAds.initialize. The show methods and createBannerAd first check the AdMob flag and
 * consent, and the show methods report true to the callback when ads are off.
 */
package ads

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import app.ads.ConsentManager
import app.enhance.RemoteConfigManager
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import handlers.ConsentFailureListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import listeners.ConsentSuccessListener
import logging.LogRegistry
import mediation.ConsentUtil
import org.json.JSONException
import org.json.JSONObject
import params.ConsentParams
import util.ColorPickerArgs

class AdsManager(
    val context: Context,
    val consentManager: ConsentManager,
    val remoteConfig: ImagePickerHandler,
    val appOpenAdManager: AppOpenAdManager,
    val config: AdHandler
) {

    /**
     * Index 2 yields an InterstitialAdHolder; showInterstitialAd and showRewardedAd cast the lazy
     * value back to that type.
     */
    @JvmField
    val interstitialAdMain = lazy(AdUnitFactory(this, 2))
    @JvmField
    val interstitialAdOnboarding = lazy(AdUnitFactory(this, 0))
    @JvmField
    val interstitialAdExit = lazy(AdUnitFactory(this, 4))
    /**
     * Index 5 is not listed in the factory, so it falls to the else branch and builds a
     * RewardedAdHolder, which showRewardedAd relies on.
     */
    @JvmField
    val rewardedAdMain = lazy(AdUnitFactory(this, 5))
    /**
     * Index 1 yields a RewardedAdHolder, matching the cast in getRewardedAd.
     */
    @JvmField
    val rewardedAd = lazy(AdUnitFactory(this, 1))
    @JvmField
    val rewardedAdSecondary = lazy(AdUnitFactory(this, 3))

    /**
     * Set at the start of initAds before any early return, so it is true even when ads end up
     * disabled or consent is refused.
     */
    var initRequested = false

    suspend fun initAds(activity: Activity) {
        initRequested = true
        if (RemoteConfigManager.isAdmobEnabled().not()) return
        // Ask for consent first when GDPR handling is enabled
        val consentGathered = if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("IS_GDPR_ENABLED")) {
            true
        } else {
            // Suspends until a consent listener or the immediate canRequestAds check resumes with
            // a Boolean; false stops initAds before any SDK setup.
            suspendCancellableCoroutine<Boolean> { continuation ->
                val params = ConsentParams()
                val successListener = ConsentSuccessListener(continuation, consentManager, activity, 7)
                val failureListener = ConsentFailureListener(11, continuation, consentManager)
                val consentInformation = consentManager.consentInformation
                consentInformation.requestConsentInfoUpdate(activity, params, successListener, failureListener)
                // When stored consent already permits requests, the coroutine resumes with true
                // right away instead of waiting for a listener.
                if (consentInformation.canRequestAds()) {
                    continuation.resumeWith(Result.success(true))
                }
            }
        }
        if (consentGathered.not()) return
        // Yields null if the initialization listener has not resumed within 30,000 ms; the timeout
        // cancels the suspended wait.
        val initResult = withTimeoutOrNull(30_000L) {
            suspendCancellableCoroutine<Unit> { continuation ->
                runCatching {
                    // The consent propagation runs inside runCatching, so any exception is logged
                    // and SDK initialization below still happens.
                    if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("IS_GDPR_ENABLED")) {
                        val sp = PreferenceManager.getDefaultSharedPreferences(
                            consentManager.context
                        )
                        // Set gdpr
                        val isGdpr: Boolean =
                            sp.getInt("IABTCF_gdprApplies", 0) == 1
                        // Example: IABTCF_gdprApplies missing or 0 gives isGdpr false and
                        // hasConsent true; a value of 1 makes hasConsent follow canRequestAds.
                        val hasConsent = !isGdpr || consentManager.consentInformation.canRequestAds()
                        // mintegral
                        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(
                            context,
                            if (hasConsent) 1 else 0
                        )
                        // AdColony
                        val appOptions = AdColonyMediationAdapter.getAppOptions()
                        appOptions.setPrivacyFrameworkRequired("GDPR", isGdpr)
                        appOptions.setPrivacyConsentString("GDPR", if (hasConsent) "1" else "0")
                        // Vungle
                        VunglePrivacySettings.setGDPRStatus(
                            hasConsent,
                            PreferenceManager.getDefaultSharedPreferences(consentManager.context)
                                .getInt("IABTCF_CmpSdkVersion", 0).toString()
                        )
                        // InMobi
                        try {
                            val consent = JSONObject()
                            consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, isGdpr)
                            consent.put("gdpr", if (hasConsent) "1" else "0")
                            // InMobi is updated directly only when it is already initialized; the
                            // JSON is also stored in ConsentUtil.consent.
                            if (InMobiSdk.isSDKInitialized()) InMobiSdk.updateGDPRConsent(consent)
                            ConsentUtil.consent = consent
                        } catch (e: JSONException) {
                            // A JSON error is handled here so that the Unity Ads step still runs.
                            e.printStackTrace()
                        }
                        // Unity Ads
                        val metaData = MetaData(context)
                        metaData.set("gdpr.consent", hasConsent)
                        metaData.commit()
                    }
                }.onFailure {
                    LogRegistry.logError(it)
                }
                // Runs after the consent block whether or not it succeeded; InitCompleteListener
                // resumes the continuation when setup completes.
                MobileAds.initialize(context, InitCompleteListener(continuation))
            }
        }
        // A null result means the 30-second timeout elapsed; the failure is logged and initAds
        // returns normally.
        if (initResult == null) LogRegistry.logError(Throwable("Cannot init ads sdk"))
    }

    fun getRewardedAd() = rewardedAd.value as RewardedAdHolder

    /**
     * Both the remote AdMob flag and consent must allow ads; the two show methods use this as
     * their gate.
     */
    fun isAdsEnabled() = RemoteConfigManager.isAdmobEnabled() && consentManager.canShowAds()

    fun createBannerAd(): AdView? {
        // Returns null instead of a view when AdMob is disabled or config's consent manager denies
        // ads.
        if (RemoteConfigManager.isAdmobEnabled().not() || config.consentManager.canShowAds()
                .not()
        ) return null
        return AdView(config.context).apply {
            val displayMetrics = config.context.resources.displayMetrics
            // Width is converted from pixels to dp. For example, 1080 px at density 2.75 gives
            // 392.7, which is truncated to 392.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                config.context,
                (displayMetrics.widthPixels / displayMetrics.density).toInt()
            )
            setAdSize(adSize)
            adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            loadAd(AdRequest.Builder().build())
        }
    }

    fun showInterstitialAd(activity: Activity, callback: (Boolean) -> Unit) {
        if (!isAdsEnabled()) {
            // Reports true when ads are disabled, without touching any holder.
            callback(true)
            return
        }
        (interstitialAdMain.value as InterstitialAdHolder).showAd(activity, callback)
    }

    fun showRewardedAd(activity: Activity, callback: (Boolean) -> Unit) {
        if (!isAdsEnabled()) {
            callback(true)
            return
        }
        // A loaded rewarded ad is shown directly, and the return keeps the fallback from running.
        // Otherwise a rewarded load is started for a later call, and the main interstitial is
        // shown instead with the callback wrapped in ColorPickerArgs(1, callback).
        if ((rewardedAdMain.value as RewardedAdHolder).isAdLoaded()) {
            (rewardedAdMain.value as RewardedAdHolder).showAd(activity, callback)
            return
        }
        (rewardedAdMain.value as RewardedAdHolder).loadAd()
        (interstitialAdMain.value as InterstitialAdHolder).showAd(activity, ColorPickerArgs(1, callback))
    }
}
