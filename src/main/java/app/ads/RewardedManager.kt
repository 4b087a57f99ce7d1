package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

/**
 * The rewarded counterpart of [InterstitialManager]: holds at most one rewarded ad, and drops and
 * reloads it as soon as it shows (see RewardedContentCallback).
 */
class RewardedManager(val context: Context) {
    var rewardedAd: RewardedAd? = null
    var loading = false

    fun loadAd() {
        // Returns at once while a load runs or an ad is held, so at most one load is in flight.
        if (loading || rewardedAd != null) return

        loading = true
        RewardedAd.load(
            context,
            "YOUR_REWARDED_AD_UNIT_ID",
            AdRequest.Builder().build(),
            RewardedLoadCallback(this, 0)
        )
    }

    /** Reports through [onResult] whether the user earned the reward; false at once without an ad. */
    fun showAd(activity: Activity, onResult: (Boolean) -> Unit) {
        val ad = rewardedAd
        if (loading || ad == null) {
            onResult(false)
            loadAd()
            return
        }
        val earned = Ref.BooleanRef()
        ad.fullScreenContentCallback = RewardedContentCallback(ad, onResult, earned, this)
        ad.show(activity, RewardEarnedListener(earned, 0))
    }
}
