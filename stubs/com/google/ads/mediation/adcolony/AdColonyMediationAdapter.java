// Stand-in for com.google.ads.mediation.adcolony.AdColonyMediationAdapter, the AdColony adapter
// for Google Mobile Ads mediation, which no registry serves. Only the members the app calls: the
// shared app options, the adapter's error factory and its log tag.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;
import com.google.android.gms.ads.AdError;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";
    public static final String ERROR_DOMAIN = "com.google.ads.mediation.adcolony";

    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static AdError createAdapterError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, ERROR_DOMAIN);
    }
}
