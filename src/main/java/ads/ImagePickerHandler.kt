package ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows the splash screen's full-screen ad. SplashViewModel checks that ads are enabled, picks an
 * interstitial or a rewarded ad by the stored ADS_CONFIG and calls one of the two show functions.
 * Each call loads a fresh ad for its unit, shows it over activity and returns once it is closed,
 * so the splash screen moves on only after the ad.
 */
class ImagePickerHandler(val context: Context) {

    /**
     * Returns true when the interstitial was shown and dismissed, false when it did not load or
     * could not be shown.
     */
    suspend fun showInterstitialAd(activity: Activity): Boolean {
        val ad = suspendCancellableCoroutine<InterstitialAd?> { continuation ->
            InterstitialAd.load(
                context,
                "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        resumeIfActive(continuation, ad)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        resumeIfActive(continuation, null)
                    }
                }
            )
        } ?: return false
        return suspendCancellableCoroutine { continuation ->
            ad.fullScreenContentCallback = ShowResultCallback(continuation) { true }
            ad.show(activity)
        }
    }

    /**
     * Returns true only when the user earned the reward before closing the ad; false when it did
     * not load, could not be shown, or was closed early.
     */
    suspend fun showRewardedAd(activity: Activity): Boolean {
        val ad = suspendCancellableCoroutine<RewardedAd?> { continuation ->
            RewardedAd.load(
                context,
                "YOUR_SPLASH_REWARDED_AD_UNIT_ID",
                AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        resumeIfActive(continuation, ad)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        resumeIfActive(continuation, null)
                    }
                }
            )
        } ?: return false
        return suspendCancellableCoroutine { continuation ->
            var earned = false
            ad.fullScreenContentCallback = ShowResultCallback(continuation) { earned }
            ad.show(activity) { earned = true }
        }
    }

    /**
     * Resumes the show coroutine when the ad closes, with the value of resultOnDismiss, or with
     * false when the ad fails to show.
     */
    class ShowResultCallback(
        val continuation: CancellableContinuation<Boolean>,
        val resultOnDismiss: () -> Boolean
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            resumeIfActive(continuation, resultOnDismiss())
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            resumeIfActive(continuation, false)
        }
    }

    companion object {
        /**
         * The SDK may report after the waiting coroutine was cancelled; that late result is
         * dropped.
         */
        fun <T> resumeIfActive(continuation: CancellableContinuation<T>, value: T) {
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(value))
            }
        }
    }
}
