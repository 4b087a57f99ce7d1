/*
 * Builds the ad holder for one slot index, pairing each index with its own ad unit ID. AdsManager
 * passes instances to lazy, so each holder is created only on first use.
 */
package ads

class AdUnitFactory(
    val manager: AdsManager,
    val index: Int,
) : () -> Any {

    /**
     * Indices 0, 2 and 4 build interstitial holders; 1, 3 and any other index build a
     * RewardedAdHolder.
     */
    override fun invoke(): Any = when (index) {
        0 -> InterstitialAdHolder(manager.context, "YOUR_AD_UNIT_ID_0")
        1 -> RewardedAdHolder(manager.context, "YOUR_AD_UNIT_ID_1")
        2 -> InterstitialAdHolder(manager.context, "YOUR_AD_UNIT_ID_2")
        3 -> RewardedAdHolder(manager.context, "YOUR_AD_UNIT_ID_3")
        4 -> InterstitialAdHolder(manager.context, "YOUR_AD_UNIT_ID_4")
        else -> RewardedAdHolder(manager.context, "YOUR_AD_UNIT_ID_5")
    }
}
