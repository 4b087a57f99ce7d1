/*
 * Sets a shared BooleanRef to true when the user earns a reward; RewardedContentCallback later
 * passes that flag to onResult, whatever the reward item holds.
 */
package app.ads

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlin.jvm.internal.Ref

class RewardEarnedListener(val earned : Ref.BooleanRef, val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        earned.element = true
    }
}
