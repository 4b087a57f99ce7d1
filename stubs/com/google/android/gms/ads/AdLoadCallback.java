// Stand-in for com.google.android.gms.ads.AdLoadCallback of the Google Mobile Ads SDK: the result
// of a full-screen ad load. Every stand-in load ends in onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
