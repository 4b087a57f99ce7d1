package app.ads

import android.content.Context

/**
 * The full-screen ads of an editor screen: its interstitial and rewarded managers are built in
 * [context] on first use, and [consentManager] decides whether ads may be asked for.
 */
class ImageSource(val context: Context, val consentManager: ConsentManager) {
    val interstitialManager: Lazy<Any> = lazy(LazyProvider(this, 0))
    val rewardedManager: Lazy<Any> = lazy(LazyProvider(this, 1))
}
