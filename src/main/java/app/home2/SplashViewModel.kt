package app.home2

import android.content.Context
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.LocalStore
import app.enhance.RemoteConfigManager
import app.enhance.UserRepository
import app.flow.FlowAdapter
import app.util.TextUtils2
import ads.AdsManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import network.auth.ConfigRepository
import ixvelio.app.remove.ads.admob.AdsConfig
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
