package premium

import app.enhance.RemoteConfigManager
import billing.BillingPlan
import kotlinx.coroutines.flow.update
import util.currentTimeMillis
import util.isTrue

class PremiumPlansLoader(private val viewModel: PremiumViewModel) {

    suspend fun load() = with(viewModel) {
        // Step 1: Show loading
        uiState.emit(PremiumUiEvent.ShowLoading)

        // Step 2: Get sorted plans
        val plans = RemoteConfigManager.getSecondaryTemplateList() ?: emptyList()
        // Drops hidden plans, then sorts the rest by ascending order.
        val visiblePlans = plans.filter { it.show }.let { it.sortedWith(compareBy { plan -> plan.order }) }
        // Null or empty product IDs are skipped. This list's order is the configured display order
        // used below.
        val productIds = visiblePlans.map { it.productId ?: "" }.filter { it.isNotEmpty() }

        // Step 3: Early exit if no product IDs
        if (productIds.isEmpty()) {
            // Loading is hidden before the error. The return skips every later step.
            uiState.emit(PremiumUiEvent.HideLoading)
            uiState.emit(PremiumUiEvent.APIError)
            return@with
        }

        // Step 4: Refresh the purchases; billing connects first if it is not connected yet
        if (!authRepository.refreshPurchases()) {
            // Without a billing connection this shows the error but does not return, so the
            // plans loaded before, if any, still show.
            uiState.emit(PremiumUiEvent.HideLoading)
            uiState.emit(PremiumUiEvent.APIError)
        }

        // Step 5: Get billing plans
        val allBillingPlans: List<BillingPlan>? = authRepository.loadPlans()

        // Handle empty plans
        if (allBillingPlans != null && allBillingPlans.isEmpty()) {
            // An empty billing list leaves the state unchanged. Loading is hidden at the end.
            uiState.emit(PremiumUiEvent.APIError)
        } else {
            // Keep the order of the configured product IDs
            val billingPlans = allBillingPlans?.filter { it.productId() in productIds }
                ?.sortedWith(compareBy { productIds.indexOf(it.productId()) })

            // Step 6: Resolve promoted plan
            val limitedDeal = RemoteConfigManager.getLimitedDealConfig()
            val promotedPlan = when (state.value.screenMode) {
                // The deal plan is searched in all billing plans, so it need not be a configured
                // product. Otherwise the first configured plan is used.
                PremiumScreenMode.LIMITED_DEAL -> allBillingPlans?.firstOrNull { it.productId() == limitedDeal.planId }
                    ?: billingPlans?.firstOrNull()

                else -> billingPlans?.firstOrNull { it.plan?.isOpenAppPopup.isTrue } ?: billingPlans?.firstOrNull()
            }

            // Popup, limited-deal and force-pro modes preselect the promoted plan. Other modes
            // preselect the first configured plan.
            val fallbackBillingPlan = if (state.value.screenMode != PremiumScreenMode.POPUP && state.value.screenMode != PremiumScreenMode.LIMITED_DEAL && state.value.screenMode != PremiumScreenMode.FORCE_PRO) {
                billingPlans?.firstOrNull()
            } else {
                promotedPlan
            }
            // Step 7: Config & update state
            val onboarding = RemoteConfigManager.getOnboardingPlanConfig()
            // A null config or plan counts as false.
            val hasTrialToggle = onboarding?.showToggle.isTrue && promotedPlan?.hasFreeTrial().isTrue
            // The countdown starts at load time.
            state.update {
                it.copy(
                    allBillingPlans = allBillingPlans,
                    billingPlans = billingPlans ?: emptyList(),
                    promotedBillingPlan = promotedPlan,
                    selectedBillingPlan = fallbackBillingPlan,
                    switchOn = hasTrialToggle,
                    startCountdownMillis = currentTimeMillis(),
                    durationMillis = limitedDeal.durationMillis,
                    limitedDealExpiryDate = limitedDeal.expiryDateString,
                    limitedDealConfig = limitedDeal
                )
            }
        }

        // Step 8: Hide loading
        uiState.emit(PremiumUiEvent.HideLoading)
    }
}
