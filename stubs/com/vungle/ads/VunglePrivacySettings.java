// Stand-in for com.vungle.ads.VunglePrivacySettings of the Vungle (Liftoff) SDK, which no
// registry serves. It keeps the GDPR status the app sets; no Vungle SDK runs here to read it.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static Boolean gdprOptIn;
    private static String gdprConsentMessageVersion;

    private VunglePrivacySettings() {
    }

    public static synchronized void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprOptIn = optIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }
}
