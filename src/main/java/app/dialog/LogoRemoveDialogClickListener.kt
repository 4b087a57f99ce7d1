/*
 * Handles taps in the watermark-removal bottom sheet, with one listener per button chosen by the
 * action code. Code 0 closes the sheet, 1 opens the premium screen, and any other code goes down
 * the ad path. Each branch logs its own analytics event with an empty Bundle.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import ads.AdsManager
import ads.InterstitialAdHolder
import premium.PremiumIntents

class LogoRemoveDialogClickListener(
    private val fragment: RemoveWatermarkBottomSheet,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.dismissAllowingStateLoss()
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics.logEvent("LOGO_REMOVE_POPUP_CLICK_CLOSE", params)
            }

            1 -> {
                val requireContext = fragment.requireContext()
                fragment.startActivity(PremiumIntents.premiumIntent(requireContext, "remove_watermark_popup"))
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics.logEvent("LOGO_REMOVE_POPUPCLICK_PRO", params)
                // Dismisses only after the premium activity has been started. The state-loss
                // variant does not throw if the fragment's state has already been saved.
                fragment.dismissAllowingStateLoss()
            }

            else -> {
                val params = Bundle()
                analytics.Analytics.instance().firebaseAnalytics.logEvent("LOGO_REMOVE_POPUPCLICK_ADS", params)
                val adsManager: AdsManager = fragment.ads.value
                val requireActivity: FragmentActivity = fragment.requireActivity()
                val watchTouchCallback = BottomSheetLambda(fragment, 1)
                // With ads enabled, the callback is handed to the interstitial holder. Otherwise
                // it is invoked with true right away, so the same callback ends both paths.
                if (adsManager.isAdsEnabled()) {
                    (adsManager.interstitialAdExit.value as InterstitialAdHolder).showAd(requireActivity, watchTouchCallback)
                } else {
                    watchTouchCallback.invoke(true)
                }
            }
        }
    }

}
