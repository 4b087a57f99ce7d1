/*
 * Handles the full-screen events of one shown InterstitialAd for an InterstitialManager (kind 0)
 * or an InterstitialAdHolder (kind 1), depending on which public constructor is used. Dismissal
 * reports true and failure to show reports false through onResult, and each first detaches the
 * callback from the ad. Once the ad is on screen, the owner drops its reference and starts loading
 * the next one.
 */
package app.ads

import ads.InterstitialAdHolder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialContentCallback private constructor(val kind: Int, val ad : InterstitialAd, val onResult : Function1<Boolean, Unit>, val owner : Any) : FullScreenContentCallback() {

    constructor(ad: InterstitialAd, onResult: Function1<Boolean, Unit>, owner: InterstitialManager) : this(0, ad, onResult, owner)

    constructor(ad: InterstitialAd, onResult: Function1<Boolean, Unit>, owner: InterstitialAdHolder) : this(1, ad, onResult, owner)

    override fun onAdDismissedFullScreenContent() {
        ad.fullScreenContentCallback = null
        onResult(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ad.fullScreenContentCallback = null
        onResult(false)
    }

    override fun onAdShowedFullScreenContent() {
        // The owner's ad must be cleared before loadAd, because InterstitialManager.loadAd returns
        // early while interstitialAd is non-null.
        if (kind == 0){
            (owner as InterstitialManager).let {
                it.interstitialAd = null
                it.loadAd()
            }
        }else{
            (owner as InterstitialAdHolder).let {
                it.interstitialAd = null
                it.loadAd()
            }
        }
    }
}
