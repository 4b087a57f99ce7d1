/*
 * Holds the home screen's state in three flows: uiState for services and the limited-deal banner,
 * popupQueue for popups taken one at a time from its head, and serviceState for the service
 * onboarding. Construction launches five jobs in viewModelScope, each given this view model.
 * refreshLimitedDeal builds a deal from remote config and billing plans and sends it either to the
 * popup queue or to the banner, and dismissing the last popup can hand over to the enhance_video
 * onboarding.
 */
package app.home

import android.content.Context
import android.os.Bundle
import ads.AdsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.LocalStore
import app.enhance.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import billing.BillingPlan
import kotlin.math.roundToInt
import kt.EditorService
import network.auth.ConfigRepository
import app.tasks.BooleanUtils

class HomeViewModel(
    val savedStateHandle: SavedStateHandle,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    private val dealRepository: LocalStore,
    @JvmField val configStore: AdsManager
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {
    @JvmField val uiState: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())
    @JvmField val popupQueue: MutableStateFlow<PopupUiState> = MutableStateFlow(PopupUiState())
    @JvmField val serviceState: MutableStateFlow<OnboardingUiState> = MutableStateFlow(OnboardingUiState())

    /**
     * The five launches run concurrently and none waits for another, so their effects on the flows
     * can land in any order.
     */
    init {
        viewModelScope.launch { HomeServiceLoader(this@HomeViewModel, context)() }
        viewModelScope.launch { OnboardingCheck(this@HomeViewModel)() }
        viewModelScope.launch { HomeStateObserver(this@HomeViewModel)() }
        viewModelScope.launch(block = ResetStateAction(this@HomeViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { runOnboarding(this@HomeViewModel) }
    }

    /**
     * Returns true only when a deal was queued as a popup. Premium users get false with state
     * untouched. Otherwise it suspends until the subscription repository publishes a non-null plan
     * list, and if no plan has the configured planId it returns false before touching uiState.
     * Past those checks, the banner fields are updated even when no popup is configured.
     */
    suspend fun refreshLimitedDeal(): Boolean {
        if (BooleanUtils.isPremium()) return false
        val limitedDealConfig = RemoteConfigManager.limitedDealConfig
        val hasPopup = limitedDealConfig.shouldShowLimitedDealPopup()
        if (hasPopup) {
            val billingPlans: List<BillingPlan>? = subscriptionRepository.planState.filterNotNull().first()
            val targetPlan = billingPlans?.firstOrNull { it.planId == limitedDealConfig.planId }
            if (targetPlan == null) return false
            val limitedDeal = LimitedDeal(
                BooleanUtils.currentTimeMillis(),
                limitedDealConfig.durationMillis,
                discountText(targetPlan),
                discountOf(targetPlan),
                limitedDealConfig
            )
            if (limitedDealConfig.isPopup) {
                enqueuePopup(limitedDeal)
            } else {
                uiState.update { currentState ->
                    currentState.copy(limitedDeal = limitedDeal)
                }
            }
            analytics.Analytics.getInstance().logEvent("LIMITED_DEAL_SHOWN", Bundle())
        }
        uiState.update { currentState ->
            currentState.copy(
                isLimitedDealAvailable = limitedDealConfig.isLimitedDealAvailable,
                startCountdownTimeMillis = BooleanUtils.currentTimeMillis(),
                limitedDealDurationMillis = limitedDealConfig.durationMillis,
                giftBoxColor = limitedDealConfig.giftBoxBackgroundColor
            )
        }
        return hasPopup && limitedDealConfig.isPopup
    }

    /**
     * Tier 1 is searched before tier 2. The position is the tier-1 index, or else the tier-2
     * index; with no position the result is null. Example: with 4 tier-1 services, an id at tier-2
     * index 1 gives index 1, second argument false and size 4, while an id at tier-2 index 3 gives
     * null.
     */
    fun buildServiceState(serviceId: String): OnboardingUiState? {
        val tier1Services = ArrayList<EditorService>().apply {
            addAll(uiState.value.homeTier1Services)
            addAll(uiState.value.homeTier2Services)
        }

        val serviceItem = tier1Services.find { serviceId == it.id }

        val index1 = uiState.value.homeTier1Services.indexOfFirst { serviceId == it.id }
            .let { if (it >= 0) it else null }
        // Only the first three tier-2 services count
        val index = index1 ?: {
            uiState.value.homeTier2Services.indexOfFirst { serviceId == it.id }
                .let { if (it in 0..2) it else null }
        }() ?: return null

        return OnboardingUiState(
            serviceItem,
            index1 != null,
            uiState.value.homeTier1Services.size,
            true,
            index
        )
    }

    fun isServiceSelected(serviceId: String) = uiState.value.containsService(serviceId)

    /**
     * A copied list with the popup at its tail replaces the old one, so popups show in the order
     * they were enqueued and collectors get a new value.
     */
    fun enqueuePopup(popup: DealBase) {
        val popupList = popupQueue.value.popups.toMutableList()
        popupList.add(popup)
        popupQueue.update { it.copy(popups = popupList) }
    }

    /** Hides the limited deal banner; the deal itself stays as configured. */
    fun clearLimitedDeal() {
        uiState.update { it.copy(isLimitedDealAvailable = false) }
    }

    /**
     * Drops the popup at the head of the queue. When the last popup goes while the video enhancer
     * instruction is at status 1 and enhance_video is selected, the status moves to 2 and the
     * enhance_video onboarding is shown, so this happens once.
     */
    fun dismissCurrentPopup() {
        val list = popupQueue.value.popups.toMutableList()
        // On an empty queue nothing is removed, but the empty-queue check below still runs.
        if (list.isNotEmpty()) {
            list.removeAt(0)
        }
        if (list.isEmpty()) {
            val status = BooleanUtils.getInt(context, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")
            if (status == 1 && isServiceSelected("enhance_video")) {
                BooleanUtils.putInt(context, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS", 2)
                // If no position is found for enhance_video, the status still becomes 2 and
                // serviceState is left as it was.
                buildServiceState("enhance_video")?.let { state -> serviceState.value = state }
            }
        }
        // A fresh PopupUiState is built from the list, so any other fields it has go back to their
        // defaults.
        popupQueue.update { PopupUiState(list) }
    }

    /**
     * The share of the full price that the deal's first paid price saves, from 0 to 1; 0 when the
     * plan has no lower introductory price.
     */
    private fun discountOf(plan: BillingPlan): Float {
        // Example: a full price of 10,000,000 micros and a first paid phase of 5,000,000 give 1 -
        // 0.5 = 0.5; free phases are skipped by the > 0 filter, and with no paid phase the full
        // price is used, giving 0.
        val fullMicros = plan.priceAmountMicros
        val dealMicros = plan.baseOffer?.pricingPhases?.pricingPhaseList
            ?.firstOrNull { it.priceAmountMicros > 0L }?.priceAmountMicros ?: fullMicros
        if (fullMicros <= 0L || dealMicros >= fullMicros) return 0f
        return 1f - dealMicros.toFloat() / fullMicros
    }

    /** The discount as the deal shows it, such as "50%". */
    private fun discountText(plan: BillingPlan): String = "${(discountOf(plan) * 100).roundToInt()}%"
}
