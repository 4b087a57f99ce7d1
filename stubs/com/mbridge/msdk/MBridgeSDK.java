// Stand-in for com.mbridge.msdk.MBridgeSDK of the Mintegral SDK, which no registry serves: the
// SDK handle. Only the member the app calls, the user's GDPR consent.
package com.mbridge.msdk;

import android.content.Context;

public interface MBridgeSDK {
    /** consentStatus is 1 when the user consents and 0 when not. */
    void setConsentStatus(Context context, int consentStatus);
}
