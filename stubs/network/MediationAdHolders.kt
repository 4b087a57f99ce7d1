/*
 * Stand-ins for the AdMob mediation adapters' ad holders (merged into these names by the
 * minifier), which no registry serves. The app's shared ad callbacks forward events to them by
 * kind; nothing in the app builds one, so these only keep the members those callbacks call.
 */
package network

import mediation.AdViewState
import mediation.MediationAdListener

/** A mediation adapter's native ad. */
class NativeAdHolder(val listener: MediationAdListener, val state: AdViewState = AdViewState())

/** A mediation adapter's interstitial ad. */
class InterstitialAdapter(val listener: MediationAdListener)

/** A mediation adapter's rewarded ad. */
class RewardedHolder(val listener: MediationAdListener)
