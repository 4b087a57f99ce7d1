// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener of the Google Mobile Ads
// SDK. No rewarded ad is shown in this build, so it is never called and no reward is granted.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
