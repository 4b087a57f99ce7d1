package ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.ConsentManager
import app.enhance.RemoteConfigManager
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import ixvelio.app.remove.screen.login.LoginActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import java.util.Date

/**
 * Utility class for managing app open ad.
 */
class AppOpenAdManager(
    val context: Context,
    val consentHelper: ConsentManager
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * The Main dispatcher keeps the flag reads and writes on one thread. SupervisorJob stops one
     * failed launch from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Skips showing the app open ad on the next onStart
    var skipNextShow = false

    /** The loaded app open ad. */
    var appOpenAd: AppOpenAd? = null

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    var loadTimeMillis = 0L

    /** The most recently started activity. */
    var currentActivity: Activity? = null

    /** Whether app open ad is currently being shown. */
    var isShowingAd = false

    /** Whether app open ad is loading. */
    var isLoading = false

    fun loadAd() {
        if (!RemoteConfigManager.isAdmobEnabled() || !consentHelper.canShowAds()) return
        scope.launch {
            // The Boolean result is never read; the continuation only bridges the load callback
            // into the launched coroutine.
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (isLoading) {
                    // A load already in flight covers this request; AppOpenLoadCallback clears
                    // isLoading.
                    continuation.resumeWith(Result.success(false))
                    return@suspendCancellableCoroutine
                }
                if (appOpenAd != null) {
                    // For example, 12,600,000 ms (3.5 h) since load is under 14,400,000 ms (4 h),
                    // so the held ad is kept.
                    val dateDifference = Date().time - loadTimeMillis
                    val numMilliSecondsPerHour: Long = 3600000
                    if (dateDifference < numMilliSecondsPerHour * 4) {
                        continuation.resumeWith(Result.success(true))
                        return@suspendCancellableCoroutine
                    }
                }
                // Set before the request so overlapping calls hit the early return above.
                isLoading = true
                // Create a new ad object.
                AppOpenAd.load(context, "YOUR_APP_OPEN_AD_UNIT_ID", AdRequest.Builder().build(), AppOpenLoadCallback(this@AppOpenAdManager, continuation))
            }
        }
    }

    // Lifecycle callback: releases the loaded ad
    override fun onDestroy(owner: LifecycleOwner) {
        // Dropping the reference means the next show attempt has to load a fresh ad first.
        appOpenAd = null
    }

    // Lifecycle callback: tries to show the app open ad
    override fun onStart(owner: LifecycleOwner) {
        scope.launch {
            // Wait briefly for the started activity to become visible
            delay(100)
            // The flag is consumed once: it suppresses exactly one show and then resets.
            if (skipNextShow) {
                skipNextShow = false
                return@launch
            }
            // No app open ad is shown over splash, login or an ad activity, or when no activity is
            // started.
            if (!RemoteConfigManager.isAdmobEnabled() || !consentHelper.canShowAds() || currentActivity.let { it == null || it is SplashScreenActivity || it is AdActivity || it is LoginActivity }) return@launch
            suspendCancellableCoroutine<Boolean> { continuation ->
                if (isShowingAd || currentActivity == null) {
                    continuation.resumeWith(Result.success(false))
                    return@suspendCancellableCoroutine
                }
                // 3600000 * 4 = 14,400,000 is computed as Int, well under Int.MAX_VALUE, then
                // compared against the Long difference.
                if (appOpenAd == null || Date().time - loadTimeMillis >= 3600000 * 4) {
                    // A missing or expired ad only triggers a reload; this start shows nothing.
                    loadAd()
                    continuation.resumeWith(Result.success(false))
                    return@suspendCancellableCoroutine
                }
                appOpenAd?.fullScreenContentCallback =
                    AppOpenContentCallback(this@AppOpenAdManager, continuation)
                currentActivity?.let {
                    // Set before show so another start during the ad is rejected by the check
                    // above.
                    isShowingAd = true
                    appOpenAd?.show(it)
                }
            }
        }
    }

    /**
     * Incremented on create and decremented on destroy, so it tracks live activities.
     */
    var activityCount = 0

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        activityCount++
    }

    override fun onActivityDestroyed(p0: Activity) {
        // Cleared when any activity is destroyed, whichever it was; the next onActivityStarted
        // sets it again.
        currentActivity = null
        activityCount--
    }

    override fun onActivityPaused(p0: Activity) {
    }

    override fun onActivityResumed(p0: Activity) {
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(p0: Activity) {
    }
}
