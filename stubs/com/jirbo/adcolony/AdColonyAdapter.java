// Stand-in for com.jirbo.adcolony.AdColonyAdapter, AdColony's legacy interstitial adapter for
// Google Mobile Ads mediation, which no registry serves. The app only casts to it and passes it
// to MediationInterstitialListener; it serves no ad.
package com.jirbo.adcolony;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public class AdColonyAdapter extends AdColonyMediationAdapter implements MediationInterstitialAdapter {
}
