package ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Follows an app open ad that AppOpenAdManager shows. However the ad ends, it is released, the
 * showing flag is cleared, the waiting show coroutine resumes (true after a dismissal, false when
 * the ad could not be shown) and the next ad starts loading.
 */
class AppOpenContentCallback(
    val manager: AppOpenAdManager,
    val continuation: CancellableContinuation<Boolean>
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        finish(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        finish(false)
    }

    fun finish(shown: Boolean) {
        // An app open ad shows once, so it is dropped whatever the outcome.
        manager.appOpenAd = null
        manager.isShowingAd = false
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(shown))
        }
        manager.loadAd()
    }
}
