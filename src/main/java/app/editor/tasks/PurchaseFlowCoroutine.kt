package app.editor.tasks

import android.app.Activity
import ads.ui.PurchaseProductBuilder
import app.analytics.BillingFlowOwnerReporter
import app.logging.LogRegistry
import app.mixed.BillingFlowParamsBuilder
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
    val plans = billingClient.productDetailsFlow.first()
    // Prefers the plan flagged for save options and falls back to the first plan when none is
    // flagged.
    val plan = plans?.find {
        BooleanUtils.isTrue(it.taskOrNull?.shouldShowAtSaveOptions)
    } ?: plans?.firstOrNull()

    // A null or empty plan list returns silently, before any event is logged.
    if (plan == null) {
        return
    }

    // Logged before launching, so a failed launch still has a matching started event.
    BillingFlowOwnerReporter.purchaseStartedEvent(plan.productId()).logEvent()

    val productDetails = plan.productDetails
    val params = if (productDetails != null) {
        PurchaseProductBuilder.newBuilder().apply {
            purchase(
                listOf(
                    BillingFlowParamsBuilder(9).apply {
                        setProductDetails(productDetails)
                        // A missing offer token is sent as an empty string.
                        offertoken = plan.offerDetails()?.a ?: ""
                    }.build()
                )
            )
        }.build()
    } else {
        // With neither product details nor a sku id, this returns after the started event was
        // already logged.
        val productId = plan.skuDetails ?: return
        PurchaseProductBuilder.newBuilder().apply {
            purchaseWithProdId(productId)
        }.build()
    }

    val flowResult = billingClient.launchBillingFlow(activity, params)

    // A response code other than 0 means the flow could not be started
    if (flowResult.a != 0) {
        // The failure is reported and logged, not thrown, so the caller sees a normal return.
        val billingException = PurchaseFailedException(
            "Unable to purchase product" +
                    " ${plan.productId()}, error: ${flowResult.b}"
        )

        LogRegistry.reportError(billingException)

        BillingFlowOwnerReporter.purchaseFailedEvent(flowResult.a, plan.productId())
            .logEvent()
    }
}
