// Stand-in for com.adcolony.sdk.AdColonyAppOptions of the AdColony SDK, which no registry serves:
// the app-wide options, here only the privacy settings the app sets. They are kept, but no
// AdColony SDK runs in this build to read them.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    private final Map<String, Boolean> privacyFrameworkRequired = new HashMap<>();
    private final Map<String, String> privacyConsentStrings = new HashMap<>();

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        privacyFrameworkRequired.put(framework.toUpperCase(java.util.Locale.US), required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consentString) {
        privacyConsentStrings.put(framework.toUpperCase(java.util.Locale.US), consentString);
        return this;
    }
}
