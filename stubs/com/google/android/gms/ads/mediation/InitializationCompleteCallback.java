// Stand-in for com.google.android.gms.ads.mediation.InitializationCompleteCallback of the Google
// Mobile Ads SDK: how a mediation adapter reports its network's initialization.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
