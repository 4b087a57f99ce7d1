// Stand-in for com.google.android.ump.ConsentForm of Google's User Messaging Platform (UMP) SDK.
// Only its dismissal listener is used; the stand-in SDK never shows a form.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
