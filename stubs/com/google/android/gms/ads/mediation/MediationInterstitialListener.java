// Stand-in for com.google.android.gms.ads.mediation.MediationInterstitialListener of the Google
// Mobile Ads SDK: how a legacy interstitial adapter reports back. Only the member the app calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialListener {
    void onAdFailedToLoad(MediationInterstitialAdapter adapter, AdError adError);
}
