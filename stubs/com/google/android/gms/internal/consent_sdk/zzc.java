// Stand-in for com.google.android.gms.internal.consent_sdk.zzc, the internal component holder of
// Google's User Messaging Platform (UMP) SDK. zza(context).zzb() is what
// UserMessagingPlatform.getConsentInformation returns: one ConsentInformation per process.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzc {
    private static zzc instance;

    private final zzl consentInformation;

    private zzc(Context context) {
        consentInformation = new zzl(context);
    }

    public static synchronized zzc zza(Context context) {
        if (instance == null) {
            instance = new zzc(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public zzl zzb() {
        return consentInformation;
    }
}
