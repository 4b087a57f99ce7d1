// Stand-in for com.google.android.gms.ads.mediation.MediationInterstitialAdapter of the Google
// Mobile Ads SDK: a legacy adapter that serves interstitials.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter extends MediationAdapter {
}
