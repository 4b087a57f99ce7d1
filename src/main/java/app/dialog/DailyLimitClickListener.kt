/*
 * Routes the three buttons of the daily limit bottom sheet by kind: 0 closes, 1 opens the premium
 * screen and 2 tries to earn an extra use by watching an ad. Each path logs an analytics event
 * tagged with the current tool name. The ad path passes an AdRewardCallback of kind 1 to whichever
 * ad is shown, so the reward result is handled in one place.
 */
package app.dialog

import android.view.View
import premium.PremiumIntents
import ads.AdsManager
import ads.InterstitialAdHolder
import ads.RewardedAdHolder
import util.ColorPickerArgs
import analytics.Analytics

internal class DailyLimitClickListener(
	private val owner: DailyLimitDialogFragment,
	private val kind: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		val fragment = owner
		when (kind) {
			0 -> {
				fragment.dismissAllowingStateLoss()
				val bundle = com.bumptech.glide.c_2.d(
					"current_tool_name" to fragment.serviceName,
				)
				Analytics.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_CLOSE", bundle)
			}
			1 -> {
				val context = fragment.requireContext()
				val displayContext = "daily_limit_popup"
				val startingIntent = PremiumIntents.newIntent(context, displayContext)
				fragment.startActivity(startingIntent)

				val bundle = com.bumptech.glide.c_2.d(
					"current_tool_name" to fragment.serviceName,
				)
				Analytics.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_REMOVE_LIMIT", bundle)
				fragment.dismissAllowingStateLoss()
			}
			else -> {
				val bundle = com.bumptech.glide.c_2.d(
					"current_tool_name" to fragment.serviceName,
				)
				Analytics.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_CLICK_WATCH_ADS", bundle)

				// The cast forces the fragment's lazy AdsManager, which is resolved through Koin
				// on first use.
				val adsManager = fragment.adsManager.value as AdsManager
				val activity = fragment.requireActivity()
				val onComplete = AdRewardCallback(fragment, 1)

				if (!adsManager.isAdsEnabled()) {
					// Simulate successful ad watch when ads are disabled
					onComplete(true)
					return
				}

				val rewardedAdHolder: RewardedAdHolder = adsManager.rewardedAdSecondary.value as RewardedAdHolder

				// A loaded rewarded ad is shown directly. Otherwise load() is called on the
				// rewarded holder and the main interstitial is shown instead, still reporting to
				// the same callback.
				if (rewardedAdHolder.isAdLoaded()) {
					rewardedAdHolder.showAd(activity, onComplete)
				} else {
					rewardedAdHolder.load()
					val interstitialAdHolderS: InterstitialAdHolder =
						adsManager.interstitialAdMain.value as InterstitialAdHolder
					interstitialAdHolderS.showAd(activity, ColorPickerArgs(17, onComplete))
				}
			}
		}
	}

}
