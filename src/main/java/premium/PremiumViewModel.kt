package premium

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsConstants
import java.math.BigDecimal
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.error.PurchaseFailedException
import analytics.PurchaseEvents
import billing.BillingPlan
import common.CommonUtils
import app.enhance.EditorScope as AuthRepository
import app.enhance.ImageProcessor
import app.editor.SubscriptionViewModel
import logging.LogRegistry
import network.auth.ConfigRepository

class PremiumViewModel(
    imageProcessor: ImageProcessor,
    val authRepository: AuthRepository,
    application: Application,
    configRepository: ConfigRepository
) : SubscriptionViewModel(imageProcessor, authRepository, application,configRepository) {

    /**
     * Holds the screen mode, loaded billing plans and premium result that isLimitedDeal,
     * logPurchase and the bottom sheet's dismiss handler read.
     */
    val limitedDealState = MutableStateFlow(UiState())


    /** The user's subscription as last loaded or bought; the plan screen observes it. */
    val subscription = MutableLiveData<Subscription>()


    val purchaseChannel = Channel<Any>()

    val _uiState4 = MutableStateFlow<PremiumUiState>(PremiumUiState.HideLoading)

    /** The loading and purchase state the screens show dialogs for. */
    val uiState: MutableStateFlow<PremiumUiState>
        get() = _uiState4

    /** The same state as [limitedDealState], under the name the plan loader uses. */
    val state: MutableStateFlow<UiState>
        get() = limitedDealState

    /**
     * The two launches are independent, so loading plans never waits for the country code fetch.
     */
    init {
        // The country code fetch runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            configRepository.fetchCountryCode()
        }

        viewModelScope.launch {
            PremiumPlansLoader(this@PremiumViewModel).load()
        }
    }

    /**
     * Each call starts its own coroutine, so overlapping syncs are not serialized here.
     */
    fun syncPurchases(purchaseToBillingPlans: List<PurchaseToBillingPlan?>) {
        viewModelScope.launch {
            PurchaseSyncer(purchaseToBillingPlans.filterNotNull(), this@PremiumViewModel).sync()
        }
    }

    // Function to launch the purchase flow for selected purchase
    fun startPurchase(activity: Activity, billingPlan: BillingPlan, isAuto: Boolean) {
        // prepare analytics
        PurchaseEvents.purchaseClickEvent(billingPlan.productId).log()
        // Click and start events are logged before the params are built, so they are recorded even
        // when the method returns without launching a flow.
        PurchaseEvents.purchaseStartEvent(billingPlan.productId).log()
        if (isLimitedDeal()) {
            CommonUtils.limitedDealPurchaseClickEvent(billingPlan.productId).log()
        }

        // prepare billing flow params builder
        val billingFlowParams = if (billingPlan.productDetails != null) {
            // Without a trial, or with one but on the auto path, the base offer is used
            val planId = if (!billingPlan.hasFreeTrial || (billingPlan.hasFreeTrial && isAuto)) {
                // A missing offer yields an empty token, not a skipped purchase.
                billingPlan.baseOffer?.offerToken ?: ""
            } else {
                billingPlan.trialOffer?.offerToken ?: ""
            }

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            productParamsBuilder.setProductDetails(billingPlan.productDetails!!)
            // One-time products take no offer token, so planId is computed but ignored for them.
            if (!billingPlan.isOneTime) {
                productParamsBuilder.setOfferToken(planId)
            }
            billingFlowParamsBuilder.setProductDetailsParamsList(
                listOf(
                    productParamsBuilder.build()
                )
            )
            billingFlowParamsBuilder.build()
        } else if (billingPlan.skuDetails != null) {
            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            billingFlowParamsBuilder.setSkuDetails(billingPlan.skuDetails!!)
            billingFlowParamsBuilder.build()
        } else {
            // With neither productDetails nor skuDetails, nothing is launched and no failure state
            // is set.
            return
        }

        // let's do launch billing flow
        val billingResult = authRepository.launchBillingFlow(activity, billingFlowParams)

        // Any nonzero code counts as failure; only then is the UI moved to PurchaseFailed.
        if (billingResult.responseCode != 0) {
            val exception = PurchaseFailedException(
                "Unable to purchase product ${billingPlan.productId}, error: ${billingResult.debugMessage}"
            )
            LogRegistry.error(exception)
            PurchaseEvents.purchaseErrorEvent(billingResult.responseCode, billingPlan.productId).log()
            _uiState4.update { PremiumUiState.PurchaseFailed }
            PurchaseEvents.purchaseFailedEvent(billingPlan.productId).log()
        }
    }

    /**
     * True only while the screen is in LIMITED_DEAL mode, which adds the extra limited-deal click
     * event.
     */
    fun isLimitedDeal(): Boolean {
        return limitedDealState.value.screenMode == PremiumScreenMode.LIMITED_DEAL
    }

    fun logPurchase(planId: String) {
        // Failures in this block are caught by runCatching and dropped, so logging never throws to
        // the caller.
        runCatching {
            // Returns quietly when plans are not loaded or no plan matches planId.
            val billingPlans = limitedDealState.value.billingPlans ?: return
            val selectedBillingPlan = billingPlans.firstOrNull { it.productId == planId } ?: return

            val parameters = com.bumptech.glide.c_2.d(*arrayOf(
                Pair(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product"),
                Pair(AppEventsConstants.EVENT_PARAM_CONTENT_ID, selectedBillingPlan.productId),
            ))


            val purchaseAmount = if (selectedBillingPlan.isOneTime) {
                val price = selectedBillingPlan.productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
                // Micros go through a float string so BigDecimal keeps the short decimal;
                // 4_990_000 micros gives 4.99, not the float's long binary expansion.
                BigDecimal((price / 1_000_000f).toString())
            } else {
                BigDecimal((selectedBillingPlan.priceAmountMicros / 1_000_000f).toString())
            }

            val currency = if (selectedBillingPlan.isOneTime) {
                val priceCurrencyCode = selectedBillingPlan.productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
                Currency.getInstance(priceCurrencyCode ?: "")
            } else {
                val priceCurrencyCode = selectedBillingPlan.pricingPhase?.priceCurrencyCode
                Currency.getInstance(priceCurrencyCode)
            }

            val appEventsLogger = AppEventsLogger.newLogger(context)

            // The Facebook SDK guards its own logging, so a failing logger does not throw here.
            appEventsLogger.logPurchase(purchaseAmount, currency, parameters)
        }
    }


    fun refreshPlans() {
        viewModelScope.launch {
            PremiumPlansLoader(this@PremiumViewModel).load()
        }
    }

    /** Connects to Play Billing ahead of the plans and purchases the screen is about to ask for. */
    fun startBillingConnection() {
        viewModelScope.launch { authRepository.awaitSubscriptionReady() }
    }

    /**
     * Connects again if the connection dropped while the screen was away, and queries the
     * purchases again, so one made or cancelled outside the app is seen.
     */
    fun refreshBillingClientConnection() {
        viewModelScope.launch { authRepository.refreshPurchases() }
    }
}
