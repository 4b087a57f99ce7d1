/*
 * Wraps a plan and a callback as a no-argument function; invoke passes billingPlan to onAction for
 * every index.
 */
package premium

import billing.BillingPlan

class PurchaseClickAction(
    val onAction: (BillingPlan) -> Unit,
    val billingPlan: BillingPlan,
    val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> onAction(billingPlan)
            else -> onAction(billingPlan)
        }
    }
}
