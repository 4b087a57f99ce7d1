// Stand-in for com.vungle.mediation.VungleInterstitialAdapter, Vungle's legacy interstitial and
// banner adapter for Google Mobile Ads mediation, which no registry serves. The app reads only
// the banner listener that the mediation layer hands it; the adapter serves no ad.
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class VungleInterstitialAdapter implements MediationInterstitialAdapter, MediationBannerAdapter {
    public MediationBannerListener mediationBannerListener;
}
