/*
 * Handles failed interstitial loads for five kinds of owner. Kinds 0 and 1 clear the loading flag
 * of an InterstitialManager or an InterstitialAdHolder. Kind 2 resumes a suspended caller's
 * continuation with null. Kind 3 and any other value pass the error code and the full error text
 * to the listener of an InterstitialHolder or an InterstitialAdapter.
 */
package app.ads

import ads.InterstitialAdHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CancellableContinuation
import mediation.InterstitialHolder
import network.InterstitialAdapter
import kotlin.coroutines.resume

class InterstitialLoadCallback(val owner: Any, val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when(kind){
            // Resetting loading lets the next loadAd call start a new request, since
            // interstitialAd is still null.
            0 -> (owner as InterstitialManager).loading = false
            1 -> (owner as InterstitialAdHolder).loading = false
            // Resuming with null tells the suspended caller that no ad is available.
            2 -> (owner as CancellableContinuation<InterstitialAd?>).resume(null)
            3 -> {
                super.onAdFailedToLoad(adError)
                (owner as InterstitialHolder).listener.onAdFailedToLoad(
                    adError.code, adError.toString()
                )
            }
            else -> {
                super.onAdFailedToLoad(adError)
                (owner as InterstitialAdapter).listener.onAdFailedToLoad(
                    adError.code, adError.toString()
                )
            }
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
    }
}
