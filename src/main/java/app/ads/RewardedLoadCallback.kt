/*
 * Handles failed rewarded loads for four kinds of owner. Kinds 0 and 1 clear the held ad and the
 * loading flag of a RewardedManager or a RewardedAdHolder, so a later load can start. Kind 2 and
 * any other value call super and pass the error code and the full error text to the listener of a
 * RewardedAdapter or a RewardedHolder.
 */
package app.ads

import ads.RewardedAdHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import mediation.RewardedAdapter
import network.RewardedHolder

class RewardedLoadCallback(val owner: Any, val kind: Int) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when(kind){
            0 -> {
                (owner as RewardedManager).let {
                    it.rewardedAd = null
                    it.loading = false
                }
            }
            1 -> {
                (owner as RewardedAdHolder).let {
                    it.rewardedAd = null
                    it.loading = false
                }
            }
            2 -> {
                super.onAdFailedToLoad(adError)
                (owner as RewardedAdapter).listener.onAdFailedToLoad(
                    adError.code, adError.toString()
                )
            }
            else -> {
                super.onAdFailedToLoad(adError)
                (owner as RewardedHolder).listener.onAdFailedToLoad(
                    adError.code, adError.toString()
                )
            }
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
    }
}
