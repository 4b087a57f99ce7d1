package ads

import android.app.Activity
import android.content.Context
import app.ads.RewardEarnedListener
import app.ads.RewardedContentCallback
import app.ads.RewardedLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

/**
 * Holds one rewarded ad for one ad unit: AdUnitFactory builds one per rewarded slot of
 * AdsManager. At most one load runs at a time, and a shown ad is dropped and replaced by a new
 * load when it is dismissed (see RewardedContentCallback).
 */
class RewardedAdHolder(val context: Context, val adUnitId: String) {

    var rewardedAd: RewardedAd? = null

    var loading = false

    fun isAdLoaded(): Boolean = rewardedAd != null

    fun loadAd() {
        // An ad already held or a load in flight makes repeat calls no-ops, so at most one
        // request is out per unit.
        if (loading || rewardedAd != null) return
        loading = true
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), RewardedLoadCallback(this, 1))
    }

    /**
     * Same as loadAd; ResetStateAction preloads every rewarded slot through it.
     */
    fun load() = loadAd()

    /**
     * Reports through callback whether the user earned the reward. Without a loaded ad the
     * callback gets false at once and a load starts for the next call.
     */
    fun showAd(activity: Activity, callback: (Boolean) -> Unit) {
        val ad = rewardedAd
        if (loading || ad == null) {
            callback(false)
            loadAd()
            return
        }
        // RewardEarnedListener sets the flag, and RewardedContentCallback reports it when the ad
        // closes or fails to show.
        val earned = Ref.BooleanRef()
        ad.fullScreenContentCallback = RewardedContentCallback(ad, callback, earned, this)
        ad.show(activity, RewardEarnedListener(earned, 1))
    }

    /**
     * Drops the held ad and the loading flag together, so the next loadAd starts afresh; used when
     * the user turns premium.
     */
    fun clear() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
        loading = false
    }
}
