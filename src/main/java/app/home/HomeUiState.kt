/*
 * Holds an immutable snapshot of home screen state: the service lists, the subscription and deal
 * flags, the countdown timing and the animation config. When no config is passed, one is read by
 * key, with an all-null config as the fallback.
 */
package app.home

import kt.EditorService
import ixvelio.app.remove.data.HomeAnimationConfig

data class HomeUiState(
    val homeBanners: List<EditorService> = emptyList(),
    val homeTier1Services: List<EditorService> = emptyList(),
    val homeTier2Services: List<EditorService> = emptyList(),
    val useCaseServiceItems: List<EditorService> = emptyList(),
    val isProUser: Boolean = false,
    val isLimitedDealAvailable: Boolean = false,
    val startCountdownTimeMillis: Long = 0,
    val limitedDealDurationMillis: Long = 0,
    val giftBoxColor: String? = null,
    val limitedDeal: LimitedDeal? = null,
    val homeAnimationConfig: HomeAnimationConfig = (app.util.TextUtils2.getObject(
        HomeAnimationConfig::class.java,
        "HOME_ANIMATION_CONFIG"
    ) as HomeAnimationConfig?) ?: HomeAnimationConfig(null, null, null, null)
) {
    /**
     * Only the tier 1 and tier 2 lists are searched; banners and use-case items never match. A
     * null name matches only a service whose name is null, and empty tiers give false.
     */
    fun containsService(serviceName: String?): Boolean {
        val allServices = buildList {
            addAll(homeTier1Services)
            addAll(homeTier2Services)
        }

        return allServices.any { it.name == serviceName }
    }
}
