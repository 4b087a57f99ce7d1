// Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK: the error a
// failed ad load reports. In this build every load fails with one of these.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }

    /** The no-fill error every stand-in load reports: this build serves no ads. */
    static LoadAdError noAdsServed() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ads are served in this build",
                MobileAds.ERROR_DOMAIN, null);
    }
}
