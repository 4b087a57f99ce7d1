// Stand-in for com.inmobi.sdk.InMobiSdk of the InMobi SDK, which no registry serves. The SDK is
// never initialized in this build; GDPR consent handed to it is kept for an initialization that
// does not come.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private static JSONObject gdprConsent;

    private InMobiSdk() {
    }

    public static boolean isSDKInitialized() {
        return false;
    }

    public static synchronized void updateGDPRConsent(JSONObject consent) {
        gdprConsent = consent;
    }
}
