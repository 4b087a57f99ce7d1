// Stand-in for com.google.ads.mediation.vungle.VungleMediationAdapter, the Vungle adapter for
// Google Mobile Ads mediation, which no registry serves. Only the member the app calls: turning a
// Vungle SDK error into a Google Mobile Ads AdError in the adapter's error domain.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;
import com.vungle.ads.VungleError;

public class VungleMediationAdapter {
    public static final String VUNGLE_SDK_ERROR_DOMAIN = "com.vungle.ads";

    public static AdError getAdError(VungleError vungleError) {
        return new AdError(vungleError.getCode(), vungleError.getErrorMessage(),
                VUNGLE_SDK_ERROR_DOMAIN);
    }
}
