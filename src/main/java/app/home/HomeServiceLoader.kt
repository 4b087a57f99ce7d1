package app.home

import android.content.Context
import app.enhance.RemoteConfigManager
import kotlinx.coroutines.flow.update
import kt.ToolSection

/**
 * Fills the home state with the enabled services of the remote config, each in the section its
 * config entry names: the banners, the two tiers of the service grid and the use-case items.
 * Services of no home section are left out. The premium flag is kept by HomeStateObserver.
 */
class HomeServiceLoader(
    private val viewModel: HomeViewModel,
    context: Context
) {
    suspend operator fun invoke() {
        val services = RemoteConfigManager.getTemplateList()
        viewModel.uiState.update { currentState ->
            currentState.copy(
                homeBanners = services.filter { it.toolSection == ToolSection.BANNER },
                homeTier1Services = services.filter { it.toolSection == ToolSection.TIER_1 },
                homeTier2Services = services.filter { it.toolSection == ToolSection.TIER_2 },
                useCaseServiceItems = services.filter { it.toolSection == ToolSection.USE_CASE }
            )
        }
    }
}
