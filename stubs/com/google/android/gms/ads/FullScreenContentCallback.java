// Stand-in for com.google.android.gms.ads.FullScreenContentCallback of the Google Mobile Ads
// SDK: the events of a shown full-screen ad. No ad is shown in this build, so none fire.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
