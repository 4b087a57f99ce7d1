// Stand-in for com.google.android.ump.UserMessagingPlatform of Google's User Messaging Platform
// (UMP) SDK. Consent is never required here, so no form is shown: loadAndShowConsentFormIfRequired
// reports the form as dismissed without an error at once, as the real SDK does when no form is
// required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.internal.consent_sdk.zzc;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return zzc.zza(context).zzb();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        onConsentFormDismissedListener.onConsentFormDismissed(null);
    }
}
