/*
 * Receives the app open ad load result, storing the ad and its load time on the manager and
 * resuming the waiting coroutine with true or false.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellableContinuation
import java.util.Date

class AppOpenLoadCallback(val manager: AppOpenAdManager, val continuation: CancellableContinuation<Boolean>) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.isLoading = false
        // This timestamp feeds the manager's four-hour freshness check.
        manager.loadTimeMillis = Date().time
        continuation.resumeWith(Result.success(true))
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Clearing isLoading on failure lets a later loadAd call retry.
        manager.isLoading = false
        continuation.resumeWith(Result.success(false))
    }
}
