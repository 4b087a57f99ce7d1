package app.home2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.LocalStore
import app.enhance.RemoteConfigManager
import app.enhance.UserRepository
import app.flow.FlowAdapter
import app.constants3.ResourceKeys
import app.tasks.BooleanUtils
import app.util.TextUtils2
import ads.AdsManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import ixvelio.app.remove.ads.admob.AdsConfig
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.onboarding.OnboardingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity

class SplashViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    val adsConfigStore: LocalStore,
    val adsRepository: AdsManager,
    val billingClient: UserRepository
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    val isReady = MutableStateFlow(true)

    val purchaseState = MutableStateFlow<Purchase?>(null)

    /** Completed once each start-up step has run; [goToHome] waits for all three. */
    private val configLoaded = CompletableDeferred<Unit>()
    private val userInfoLoaded = CompletableDeferred<Unit>()
    private val homeContentLoaded = CompletableDeferred<Unit>()

    private var homeContentStarted = false

    /** Fetches and activates the remote config; a failed fetch keeps the last values. */
    suspend fun updateConfig() {
        RemoteConfigManager.setup()
        configLoaded.complete(Unit)
    }

    /** Refreshes the signed-in user's record from the backend; nothing happens without a user. */
    suspend fun updateUserInfo() {
        try {
            billingClient.updateUserInfo()
        } finally {
            userInfoLoaded.complete(Unit)
        }
    }

    /** Counts this session, then restores the subscription state from the store's purchases. */
    suspend fun loadHomeContent() {
        // Runs once per view model: an activity made again after rotation reuses its result.
        if (homeContentStarted) return
        homeContentStarted = true
        try {
            viewModelScope.launch(block = SessionTracker(2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            checkPurchases()
        } finally {
            homeContentLoaded.complete(Unit)
        }
    }

    /**
     * Waits for the config, the user and the home content, gives the splash ad its roll, then opens
     * the onboarding on the first run (until it stores IS_ONBOARDING_SHOWN), else Home, and closes
     * the splash. Home opens the premium popup first when [BooleanUtils.shouldSkipPopup] does not
     * skip it.
     */
    suspend fun goToHome(activity: SplashScreenActivity) {
        configLoaded.await()
        userInfoLoaded.await()
        homeContentLoaded.await()
        showSplashAd(activity)
        if (!BooleanUtils.getBoolean(activity, "IS_ONBOARDING_SHOWN", false)) {
            activity.startActivity(Intent(activity, OnboardingActivity::class.java))
        } else {
            val route = HomeWithPremium(!BooleanUtils.shouldSkipPopup())
            activity.startActivity(
                Intent(activity, HomeComposeActivity::class.java)
                    .putExtra(ResourceKeys.PREMIUM_BUNDLE_KEY, route.shouldOpenPremium)
            )
        }
        activity.finish()
    }


    suspend fun checkPurchases() {
        val ready = subscriptionRepository.awaitSubscriptionReady()
        // When not ready, the purchase state is left unchanged rather than cleared.
        if (!ready) return
        subscriptionRepository.awaitSubscriptionLoaded()
        val purchase = FlowAdapter(subscriptionRepository.purchases, 6).first()
            ?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        applySubscriptionState(purchase?.let { Pair(it, null) })
    }

    suspend fun showSplashAd(activity: SplashScreenActivity): Boolean {
        if (!RemoteConfigManager.isAdmobEnabled()) {
            return false
        }
        // Falls back to a 50 percent chance when no stored ADS_CONFIG is found.
        val adsConfig = TextUtils2.getObject(AdsConfig::class.java, "ADS_CONFIG") as AdsConfig?
            ?: AdsConfig(50, "inter")
        // The range is inclusive, giving 101 possible rolls; a percent of 50 passes on rolls 0 to
        // 50, about 51 in 101.
        val showAdPercent = (0..100).random()
        if (showAdPercent > adsConfig.showSplashAdPercent) {
            return false
        }
        val shouldShowInterAd = adsConfig.shouldShowInterAd
        if (adsRepository.isAdsEnabled()) {
            if (shouldShowInterAd) {
              adsRepository.remoteConfig.showInterstitialAd(activity)
            } else {
              adsRepository.remoteConfig.showRewardedAd(activity)
            }
        }
        // True only means the roll passed; it is also returned when ads are disabled and nothing
        // is shown.
        return true
    }

}
