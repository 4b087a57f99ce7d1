// Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of the
// Google Mobile Ads SDK.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
