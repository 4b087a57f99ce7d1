/*
 * Tracks one shown RewardedAd for a RewardedManager (kind 0) or a RewardedAdHolder (kind 1).
 * Through onResult it reports whether RewardEarnedListener raised the shared earned flag. Both
 * dismissal and failure to show detach the callback first. The two owners are reset and reloaded
 * at different moments: a RewardedManager as soon as the ad is shown, a RewardedAdHolder only
 * after dismissal.
 */
package app.ads

import ads.RewardedAdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlin.jvm.internal.Ref

class RewardedContentCallback private constructor(val kind: Int, val rewardedAd: RewardedAd, val earned: Ref.BooleanRef, val onResult: (Boolean) -> Unit, val owner: Any) : FullScreenContentCallback() {

    /**
     * The public constructors take onResult before earned, while the private constructor takes
     * earned first.
     */
    constructor(rewardedAd: RewardedAd, onResult: (Boolean) -> Unit, earned: Ref.BooleanRef, owner: RewardedManager) : this(0, rewardedAd, earned, onResult, owner)

    constructor(rewardedAd: RewardedAd, onResult: (Boolean) -> Unit, earned: Ref.BooleanRef, owner: RewardedAdHolder) : this(1, rewardedAd, earned, onResult, owner)

    override fun onAdDismissedFullScreenContent() {
        rewardedAd.fullScreenContentCallback = null
        onResult(earned.element)
        if (kind != 0){
            (owner as RewardedAdHolder).let {
                it.rewardedAd = null
                it.loadAd()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        rewardedAd.fullScreenContentCallback = null
        // Reports the flag as it stands, which is false unless RewardEarnedListener has already
        // run.
        onResult(earned.element)
    }

    override fun onAdShowedFullScreenContent() {
        if (kind == 0){
            (owner as RewardedManager).let {
                it.rewardedAd = null
                it.loadAd()
            }
        }else{
            super.onAdShowedFullScreenContent()
        }
    }
}
