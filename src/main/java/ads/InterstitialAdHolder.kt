/*
 * Wraps one interstitial ad unit. loadAd starts at most one load at a time, and showAd either
 * shows the held ad or reports false and starts a load.
 */
package ads

import android.app.Activity
import android.content.Context
import app.ads.InterstitialContentCallback
import app.ads.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdHolder(val context: Context, val adUnitId: String) {

    var interstitialAd: InterstitialAd? = null

    var loading = false

    fun loadAd() {
        // Skips duplicate loads while one is pending or an ad is already held.
        if (loading || interstitialAd != null) return
        loading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(this, 1))
    }

    fun showAd(activity: Activity, callback: (Boolean) -> Unit) {
        // While a load is pending, callers get false at once rather than waiting.
        if (loading) {
            callback(false)
            return
        }
        if (interstitialAd == null) {
            callback(false)
            loadAd()
        } else {
            interstitialAd!!.fullScreenContentCallback = InterstitialContentCallback(interstitialAd!!, callback, this)
            interstitialAd!!.show(activity)
        }
    }
}
