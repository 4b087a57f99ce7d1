// Stand-in for com.google.android.gms.ads.rewarded.RewardItem of the Google Mobile Ads SDK: the
// amount and type of a reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
