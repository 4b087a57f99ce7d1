package util

/**
 * Hands a full-screen ad's result on to callback unchanged. AdsManager.showRewardedAd wraps its
 * caller's callback in this (kind 1) when it shows the main interstitial in place of a rewarded ad
 * that has not loaded yet, so the caller hears whether that interstitial was watched.
 */
class ColorPickerArgs(val kind: Int, val callback: (Boolean) -> Unit) : (Boolean) -> Unit {

    override fun invoke(shown: Boolean) {
        callback(shown)
    }
}
