/*
 * Builds an anchored adaptive banner AdView sized to the current screen width, publishes it
 * through viewState and starts its first load. Its AdListenerAdapter of kind 0 runs onLoaded if
 * that load fails.
 */
package app.ads

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

class AdViewFactory(val viewState: MutableState<Any>,
                    val onLoaded: () -> Any?
) : (Context) -> BaseAdView {
    override fun invoke(ctx: Context): BaseAdView {
        val display = ctx.resources.displayMetrics
        // Converts to dp: a 1080 px wide screen at density 2.625 gives 1080 / 2.625 = 411.43,
        // which truncates to 411.
        val width = (display.widthPixels / display.density).toInt()
        val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, width)

        return AdView(ctx.applicationContext).also { bannerAdView ->
            viewState.value = bannerAdView
            bannerAdView.setAdSize(size)
            bannerAdView.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            bannerAdView.adListener = AdListenerAdapter(onLoaded, 0)
            bannerAdView.loadAd(AdRequest.Builder().build())
        }
    }

}
