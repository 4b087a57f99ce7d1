package listeners

import android.view.View
import billing.BillingPlan
import premium.PremiumBottomSheet

/**
 * The buy button of the premium sheet: action 1 starts the purchase of [plan]; any other action
 * only closes the sheet.
 */
class PlanActionClickListener(
    private val action: Int,
    private val plan: BillingPlan,
    private val owner: PremiumBottomSheet,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> owner.viewModel.startPurchase(owner.requireActivity(), plan, isAuto = false)
            else -> owner.dismiss()
        }
    }
}
