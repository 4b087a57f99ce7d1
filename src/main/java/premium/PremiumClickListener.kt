/*
 * Handles a click according to action: 0 dismisses the owner sheet, 1 logs an analytics event and
 * opens the terms-and-policy link, and any other value starts a purchase of the currently promoted
 * plan.
 */
package premium

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import timber.log.Timber

class PremiumClickListener(
	 val owner:  PremiumBottomSheet,
	 val action: Int,
	) : View.OnClickListener {
	override fun onClick(v: View?) {
		when(action) {
			0-> {
				owner.dismiss()
			}
			1 -> {
				Bundle().let { bundle ->
					Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundle)
				}
				val intent = Intent(
					Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.terms_and_policy_url))
				)
				// startActivity throws when no installed app can handle the view intent, so the
				// error is logged instead of crashing.
				try {
					owner.startActivity(intent)
				} catch (e: Exception) {
					Timber.e(e)
				}
			}
			else -> {
				// The return leaves onClick without purchasing when no plan is promoted.
				owner.viewModel.startPurchase(owner.requireActivity(), owner.viewModel.limitedDealState.value.promotedBillingPlan ?: return, isAuto = false)
			}
		}
	}
}
