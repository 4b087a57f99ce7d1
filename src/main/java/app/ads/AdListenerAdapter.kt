/*
 * Forwards banner ad events to one of three targets chosen by kind. Kind 1 treats target as a
 * BannerAdHolder and kind 2 as a NativeAdHolder, and both relay click, close, impression, open and
 * load-failure events to the holder's listener. Kind 0 treats target as a no-argument function,
 * which runs only when loading fails. Each override calls the AdListener base method first. If
 * kind does not match the real type of target, the first event that casts it fails with a
 * ClassCastException.
 */
package app.ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import mediation.BannerAdHolder
import network.NativeAdHolder

/**
 * The value of kind decides how target is cast; AdViewFactory passes 0 together with a function.
 */
class AdListenerAdapter(val target: Any, val kind: Int) : AdListener() {
    override fun onAdClicked() {
        when(kind){
            1 -> {
                super.onAdClicked()
                (target as BannerAdHolder).listener.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                (target as NativeAdHolder).listener.onAdClicked()
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdClosed() {
        when(kind){
            1 -> {
                super.onAdClosed()
                (target as BannerAdHolder).listener.onAdClosed()
            }
            2 -> {
                super.onAdClosed()
                (target as NativeAdHolder).listener.onAdClosed()
            }
            else -> {
                super.onAdClosed()
            }
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        when(kind){
            // Only kind 0 does not go to a listener. The function lets the creator react to a
            // failed load, such as the onLoaded passed to AdViewFactory.
            0 -> {
                super.onAdFailedToLoad(adError)
                (target as () -> Any?).invoke()
            }
            1 -> {
                super.onAdFailedToLoad(adError)
                (target as BannerAdHolder).let { holder ->
                    val container = holder.state.container
                    if (container != null) {
                        val adView = holder.state.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }
                    holder.listener.onAdFailedToLoad(adError.code, adError.message)
                }
            }
            else -> {
                super.onAdFailedToLoad(adError)
                (target as NativeAdHolder).let { holder ->
                    val container = holder.state.container
                    if (container != null) {
                        val adView = holder.state.adView
                        if (adView != null) {
                            container.removeView(adView)
                        }
                    }
                    holder.listener.onAdFailedToLoad(adError.code, adError.message)
                }
            }
        }
    }

    override fun onAdImpression() {
        when(kind){
            1 -> {
                super.onAdImpression()
                (target as BannerAdHolder).listener.onAdImpression()
            }
            2 -> {
                super.onAdImpression()
                (target as NativeAdHolder).listener.onAdImpression()
            }
            else -> {
                super.onAdImpression()
            }
        }
    }

    override fun onAdLoaded() {
    }

    override fun onAdOpened() {
        when(kind){
            1 -> {
                super.onAdOpened()
                (target as BannerAdHolder).listener.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                (target as NativeAdHolder).listener.onAdOpened()
            }
            else -> {
                super.onAdOpened()
            }
        }
    }
}
