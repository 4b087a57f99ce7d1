/*
 * Requests one interstitial at a time and shows it on demand. loadAd does not start while a
 * request is pending or an ad is held, and showAd reports false whenever no ad is ready. After an
 * ad is shown, InterstitialContentCallback empties interstitialAd and calls loadAd again; after a
 * failed load, InterstitialLoadCallback resets loading.
 */
package app.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialManager(val context: Context) {
    var interstitialAd: InterstitialAd? = null
    var loading = false

    fun loadAd() {
        if (loading || interstitialAd != null) return

        loading = true
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            InterstitialLoadCallback(this, 0)
        )
    }

    fun showAd(activity: Activity, onResult: (Boolean) -> Unit) {
        // While a load is pending the answer is false, and no second request is started.
        if (loading) {
            onResult(false)
            return
        }

        val ad = interstitialAd
        // With no ad and no load running, this reports false and starts a load so that a later
        // call can succeed.
        if (ad == null) {
            onResult(false)
            loadAd()
            return
        }

        // The callback must be set before show, so that dismissal and failure reach onResult.
        ad.fullScreenContentCallback = InterstitialContentCallback(ad, onResult, this)

        ad.show(activity)
    }


}
