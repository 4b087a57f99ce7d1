package app.home

import android.content.Context
import ads.AdsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.LocalStore
import app.enhance.RemoteConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import billing.BillingPlan
import kt.EditorService
import network.auth.ConfigRepository
import app.tasks.BooleanUtils
import tasks.FlowTransform
import tracking.MessageWriter

/**
 * Holds the home screen state in three flows. The five init jobs run in viewModelScope, so they
 * are cancelled when this view model is cleared.
 */
class HomeViewModel(
    private val savedStateHandle: SavedStateHandle,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    private val dealRepository: LocalStore,
    private val configStore: AdsManager
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {
    private val uiState12: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())
    private val popupQueue: MutableStateFlow<PopupUiState> = MutableStateFlow(PopupUiState())
    private val serviceState: MutableStateFlow<OnboardingUiState> = MutableStateFlow(OnboardingUiState())

    init {
        viewModelScope.launch { HomeServiceLoader(this@HomeViewModel, context)() }
        viewModelScope.launch { OnboardingCheck(this@HomeViewModel)() }
        viewModelScope.launch { HomeStateObserver(this@HomeViewModel)() }
        viewModelScope.launch { ResetStateAction(this@HomeViewModel)() }
        viewModelScope.launch { OnboardingCoroutine(this@HomeViewModel)() }
    }

    /**
     * Returns true only when a deal was queued as a popup. Premium users get false and no state
     * changes.
     */
    suspend fun refreshLimitedDeal(): Boolean {
        if (BooleanUtils.isPremium()) return false
        val limitedDealConfig = RemoteConfigManager.limitedDealConfig
        val hasPopup = limitedDealConfig.shouldShowLimitedDealPopup()
        if (hasPopup) {
            val billingPlans = FlowTransform(subscriptionRepository.planState, 6).first() as List<BillingPlan>?
            val targetPlan = billingPlans?.firstOrNull { it.planId == limitedDealConfig.planId }
            // With no plan matching the configured planId, this returns before the countdown
            // fields below are written.
            if (targetPlan == null) return false
            val limitedDeal = LimitedDeal(
                BooleanUtils.currentTimeMillis(),
                limitedDealConfig.durationMillis,
                targetPlan.price,
                targetPlan.originalPrice,
                limitedDealConfig
            )
            if (limitedDealConfig.isPopup) {
                enqueuePopup(limitedDeal)
            } else {
                uiState12.update { currentState ->
                    currentState.copy(limitedDeal = limitedDeal)
                }
            }
            MessageWriter.getInstance().onLimitedDealShown()
        }
        // Reached when no popup is due or a matching plan was found. The countdown restarts from
        // the current time on every call.
        uiState12.update { currentState ->
            currentState.copy(
                isLimitedDealAvailable = limitedDealConfig.isLimitedDealAvailable,
                startCountdownTimeMillis = BooleanUtils.currentTimeMillis(),
                limitedDealDurationMillis = limitedDealConfig.durationMillis,
                giftBoxColor = limitedDealConfig.giftBoxBackgroundColor
            )
        }
        return hasPopup && limitedDealConfig.isPopup
    }

    fun buildServiceState(serviceId: String): OnboardingUiState? {
        val tier1Services = ArrayList<EditorService>().apply {
            addAll(uiState12.value.homeTier1Services)
            addAll(uiState12.value.homeTier2Services)
        }

        val serviceItem = tier1Services.find { serviceId == it.id }

        // A tier-1 match wins and uses its tier-1 position. Otherwise the tier-2 position is used.
        // For example, an id at tier-2 position 1 gives index 1 and false for the second argument.
        val index1 = uiState12.value.homeTier1Services.indexOfFirst { serviceId == it.id }
            .let { if (it >= 0) it else null }
        // Only the first three tier-2 services count
        val index = index1 ?: {
            // An id missing from both lists, or found at tier-2 position 3 or later, makes the
            // method return null.
            uiState12.value.homeTier2Services.indexOfFirst { serviceId == it.id }
                .let { if (it in 0..2) it else null }
        }() ?: return null

        return OnboardingUiState(
            serviceItem,
            index1 != null,
            uiState12.value.homeTier1Services.size,
            true,
            index
        )
    }

    fun isServiceSelected(serviceId: String) = uiState12.value.containsService(serviceId)

    /**
     * Builds a new list from the current queue, so the old state value is never mutated. Duplicate
     * popups are not filtered out.
     */
    fun enqueuePopup(popup: DealBase) {
        val popupList = popupQueue.value.popups.toMutableList()
        popupList.add(popup)
        popupQueue.update { it.copy(popups = popupList) }
    }
}
