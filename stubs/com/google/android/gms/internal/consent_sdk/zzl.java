// Stand-in for com.google.android.gms.internal.consent_sdk.zzl, the ConsentInformation
// implementation of Google's User Messaging Platform (UMP) SDK. In this build consent is never
// required: an update always succeeds (reported on the main thread, as the real SDK does) and ads
// may be requested.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzl implements ConsentInformation {

    zzl(Context context) {
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
        new Handler(Looper.getMainLooper()).post(
                onConsentInfoUpdateSuccessListener::onConsentInfoUpdateSuccess);
    }

    /** True: with consent not required, ads may be requested. */
    @Override
    public boolean canRequestAds() {
        return true;
    }
}
