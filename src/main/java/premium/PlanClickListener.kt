package premium

import android.view.View

/**
 * Clicks of the premium sheet: action 0 closes it, any other action buys the plan the sheet
 * promotes. Nothing is bought while no plan has loaded.
 */
class PlanClickListener(
    val owner: PremiumBottomSheet2,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> owner.dismiss()
            else -> {
                val plan = owner.viewModel.limitedDealState.value.promotedBillingPlan ?: return
                owner.viewModel.startPurchase(owner.requireActivity(), plan, isAuto = false)
            }
        }
    }
}
