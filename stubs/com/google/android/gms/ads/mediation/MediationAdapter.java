// Stand-in for com.google.android.gms.ads.mediation.MediationAdapter of the Google Mobile Ads SDK:
// the base of the legacy mediation adapter interfaces.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
