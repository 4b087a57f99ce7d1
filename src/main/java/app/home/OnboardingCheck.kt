package app.home

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.first
import v8.AppContextHolder

/**
 * Shows the home onboarding for the service chosen in the onboarding survey, once: it waits until
 * the services are loaded, then points the onboarding at that service. Nothing is shown when the
 * onboarding was already shown, no service was chosen, or the service is not in the grid's first
 * places (see [HomeViewModel.buildServiceState]). MarkHomeOnboardingShown hides it again.
 */
class OnboardingCheck(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        if (BooleanUtils.getBoolean(AppContextHolder.context(), "IS_HOME_ONBOARDING_SHOWN", false)) return
        val selectedService = BooleanUtils.getString(AppContextHolder.context(), "SELECTED_SERVICE") ?: return
        viewModel.uiState.first { it.homeTier1Services.isNotEmpty() || it.homeTier2Services.isNotEmpty() }
        val state = viewModel.buildServiceState(selectedService) ?: return
        viewModel.serviceState.value = state
    }
}
