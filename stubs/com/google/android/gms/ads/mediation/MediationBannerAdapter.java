// Stand-in for com.google.android.gms.ads.mediation.MediationBannerAdapter of the Google Mobile
// Ads SDK: a legacy adapter that serves banners.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter extends MediationAdapter {
}
