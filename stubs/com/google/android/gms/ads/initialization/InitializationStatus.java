// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus of the Google Mobile
// Ads SDK: the result of MobileAds.initialize. The app reads none of its members, and the
// stand-in starts no adapters, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
