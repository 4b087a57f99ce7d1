// Stand-in for com.google.android.gms.ads.mediation.MediationBannerListener of the Google Mobile
// Ads SDK: how a legacy banner adapter reports back. Only the members the app calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationBannerListener {
    void onAdClicked(MediationBannerAdapter adapter);

    void onAdOpened(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, AdError adError);

    void onAdLeftApplication(MediationBannerAdapter adapter);
}
