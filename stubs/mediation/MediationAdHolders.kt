/*
 * Stand-ins for the AdMob mediation adapters' ad holders (merged into these names by the
 * minifier), which no registry serves. The app's shared ad callbacks forward events to them by
 * kind; nothing in the app builds one, so these only keep the members those callbacks call.
 */
package mediation

import android.view.View
import android.view.ViewGroup

/** What a mediation adapter is told about its ad: the events the shared callbacks forward. */
interface MediationAdListener {
    fun onAdFailedToLoad(code: Int, message: String)
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdImpression() {}
    fun onAdOpened() {}
}

/** Where a banner or native ad view sits; the view is taken out of its container on failure. */
class AdViewState(var container: ViewGroup? = null, var adView: View? = null)

/** A mediation adapter's banner ad. */
class BannerAdHolder(val listener: MediationAdListener, val state: AdViewState = AdViewState())

/** A mediation adapter's interstitial ad. */
class InterstitialHolder(val listener: MediationAdListener)

/** A mediation adapter's rewarded ad. */
class RewardedAdapter(val listener: MediationAdListener)
