/*
 * Starts a subscription purchase. It takes one snapshot of the plan list and builds
 * BillingFlowParams from the plan's product details, or from its SKU details when product details
 * are absent. It then launches the billing flow through subscriptionRepository. A start event is
 * logged before launch. If the launch fails, an exception and an error event are also logged.
 */
package app.editor.tasks

import android.app.Activity
import analytics.PurchaseEvents
import com.android.billingclient.api.BillingFlowParams
import logging.LogRegistry
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.error.PurchaseFailedException

/**
 * Picks the plan shown at the save options (or the first one) and launches its billing flow.
 */
suspend fun NorviTraEditorViewModel.purchaseFlowCoroutine(
    activity: Activity,
    purchaseFlowTask: EditorActionHandler
) {
    // first() suspends until the plan state emits. A null or empty list leaves plan null, so the
    // call returns before any event is logged.
    val plans = subscriptionRepository.planState.first()
    val plan = plans?.find {
        BooleanUtils.isTrue(it.planInfo?.shouldShowAtSaveOptions)
    } ?: plans?.firstOrNull()

    if (plan == null) {
        return
    }

    PurchaseEvents.purchaseStartEvent(plan.productId()).log()

    val productDetails = plan.productDetails
    val params = if (productDetails != null) {
        BillingFlowParams.newBuilder().apply {
            setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                        setProductDetails(productDetails)
                        setOfferToken(plan.offerDetails()?.offerToken ?: "")
                    }.build()
                )
            )
        }.build()
    } else {
        // With neither product details nor SKU details, the call returns here, after the start
        // event has already been logged.
        val productId = plan.skuDetails ?: return
        BillingFlowParams.newBuilder().apply {
            setSkuDetails(productId)
        }.build()
    }

    val flowResult = subscriptionRepository.launchBillingFlow(activity, params)

    // A response code other than 0 means the flow could not be started
    if (flowResult.responseCode != 0) {
        val billingException = PurchaseFailedException(
            "Unable to purchase product" +
                    " ${plan.productId()}, error: ${flowResult.debugMessage}"
        )

        LogRegistry.error(billingException)

        PurchaseEvents.purchaseErrorEvent(flowResult.responseCode, plan.productId())
            .log()
    }
}
