/*
 * Shows the premium offer as a bottom sheet. It inflates its layout, checks each required child by
 * hand and builds the binding from them. It then sets up the title, banner list and click
 * handlers, and starts two collectors of limitedDealState. One collector renders the promoted plan
 * into the buy, auto-renew and price views; the other dismisses the sheet once the subscription is
 * pro. The view model is initialized and asked to refresh plans in onCreate, before any view
 * exists, and _binding is only non-null between onCreateView and onDestroyView.
 */
package premium

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.ActionSheetDialog
import base.BaseBottomSheetDialogFragment
import ixvelio.app.remove.databinding.BottomSheetSnapEditPremiumBinding
import formatting.formatPeriod
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import text.insertSuffix
import utils.launchOnViewLifecycle
import utils.onLifecycleResume
import extensions.setOnClickDebounced

class PremiumBottomSheet2 : BaseBottomSheetDialogFragment() {

	val viewModel: PremiumViewModel by viewModel()
	private var _binding: BottomSheetSnapEditPremiumBinding? = null
	/**
	 * Throws when read before onCreateView has stored a binding or after onDestroyView has cleared
	 * it.
	 */
	val binding get() = requireNotNull(_binding)
	/**
	 * Runs once per fragment instance, so recreating only the view does not re-initialize or
	 * refresh plans.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewModel.initialize()
		viewModel.refreshPlans()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
		ActionSheetDialog(requireContext(), R.style.ActionSheetStyle)

	override fun onCreateView(
		i:   LayoutInflater,
		c:   ViewGroup?,
		save: Bundle?,
	): View? {
		// The parent is passed only for layout params; attachToRoot is false because the fragment
		// attaches the returned view itself.
		val view = i.inflate(R.layout.bottom_sheet_snap_edit_premium, c, false)
		// every required child view must be present, otherwise the missing id is reported
		var missingId = R.id.auto_renew_title
		// missingId is set just before each lookup, so if that lookup yields null the exception
		// below names exactly that id.
		val autoRenewTitle = com.bumptech.glide.d_2.o(R.id.auto_renew_title, view) as TextView?
		if (autoRenewTitle != null) {
			missingId = R.id.backdropPager
			val backdropPager = com.bumptech.glide.d_2.o(R.id.backdropPager, view) as RecyclerView?
			if (backdropPager != null) {
				missingId = R.id.bottom_view
				// bottom_view is only checked for null and is not passed into the binding;
				// subtitle below is handled the same way.
				if (com.bumptech.glide.d_2.o(R.id.bottom_view, view) as LinearLayout? != null) {
					missingId = R.id.buy
					val buy = com.bumptech.glide.d_2.o(R.id.buy, view) as TextView?
					if (buy != null) {
						missingId = R.id.close
						val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageView?
						if (close != null) {
							missingId = R.id.price_des
							val priceDes = com.bumptech.glide.d_2.o(R.id.price_des, view) as TextView?
							if (priceDes != null) {
								missingId = R.id.subtitle
								if (com.bumptech.glide.d_2.o(R.id.subtitle, view) as TextView? != null) {
									missingId = ixvelio.app.remove.R.id.title
									val title = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?
									if (title != null) {
										missingId = R.id.tv_see_all
										val tvSeeAll = com.bumptech.glide.d_2.o(R.id.tv_see_all, view) as TextView?
										if (tvSeeAll != null) {
											// The root view is cast to LinearLayout, so a layout
											// whose root is another type fails here with a
											// ClassCastException.
											_binding = BottomSheetSnapEditPremiumBinding(
												view as LinearLayout,
												autoRenewTitle,
												backdropPager,
												buy,
												close,
												priceDes,
												title,
												tvSeeAll,
											)
											return binding.root
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when one of the nested lookups returned null.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so that the finished view hierarchy is not retained; any binding access after
		// this throws.
		_binding = null
	}

	override fun onViewCreated(
		view:  View,
		state: Bundle?,
	) {
		super.onViewCreated(view, state)
		with(binding) {
			val titleText = getString(R.string.popup_premium_plan_title)
			(title as TextView).text = insertSuffix(requireContext(), titleText, "Pro", 24f)
			var clickListener = PlanClickListener(
				owner = this@PremiumBottomSheet2,
				action = 0
			)
			(close as ImageView).setOnClickListener(clickListener)
			val adapter = PremiumBannerAdapter().apply {
				// The list is assigned twice and notifyDataSetChanged runs after both, so the
				// adapter is refreshed once with the four banner images.
				images = emptyList()
				images = listOf(
					R.drawable.im_bts_premium_1,
					R.drawable.im_bts_premium_2,
					R.drawable.im_bts_premium_3,
					R.drawable.im_bts_premium_4,
				)
				notifyDataSetChanged()
			}
			with(binding) {
				(backdropPager as RecyclerView).run {
					setAdapter(adapter)
				}
			}
			with(binding) {
				(tvSeeAll as TextView).setOnClickDebounced {
					// navigateFunction may be null, in which case the click only dismisses the
					// sheet.
					PremiumManager.navigateFunction?.invoke()
					dismiss()
				}
			}
			(buy as TextView).setOnClickListener(
				PlanClickListener(
					owner = this@PremiumBottomSheet2,
					action = 1
				)
			)
			// Re-checks the billing connection each time the view resumes, for example after
			// returning from the store's purchase screen.
			view.onLifecycleResume {
				viewModel.refreshBillingClientConnection()
			}
		}
		// collecting view state
		launchOnViewLifecycle {
			viewModel.limitedDealState.collectLatest { state ->
				// selected plan
				state.promotedBillingPlan?.let { plan ->
					with(binding) {
						// Same ordering as PlanStateObserver2: lifetime wins over free trial,
						// which wins over a plain subscription.
						val message = when {
							plan.isLifetime() -> {
								getString(R.string.premium_plan_purchase_button)
							}
							plan.hasFreeTrial() -> {
								getString(R.string.premium_plan_subscribe_button_with_trial)
							}
							else -> {
								getString(R.string.premium_plan_subscribe_button)
							}
						}
						(buy as TextView).setText(message)
						(buy as TextView).setOnClickListener(
							PlanClickListener(
								owner = this@PremiumBottomSheet2,
								action = 1
							)
						)
						(autoRenewTitle as TextView).text = if (plan.isLifetime()) {
							getString(R.string.premium_plan_subtitle_one_time_purchase)
						} else {
							getString(R.string.premium_plan_prompt_cancel_anytime)
						}
						(priceDes as TextView).run {
							text = when {
								plan.isLifetime() -> {
									plan.formattedPrice()
								}
								plan.hasFreeTrial() -> {
									val formattedString =
										plan.periodName().replaceFirstChar { it.titlecase(Locale.getDefault()) }
									getString(
										R.string.premium_plan_prompt_free_trial,
										formatPeriod(this@PremiumBottomSheet2.resources, plan.freeTrialPeriod()),
										plan.priceText() + " " + formattedString
									)
								}
								else -> {
									// An empty formatted period falls back to periodName, so the
									// text never ends in a bare slash.
									val c = formatPeriod(this@PremiumBottomSheet2.resources, plan.billingPeriod())
										.takeIf(String::isNotEmpty)
										?: plan.periodName()
									"${plan.formattedPrice()} / $c"
								}
							}
						}
					}
				}
			}
		}
		// Kept as a separate collector so the pro check runs on every emission, even when no
		// promoted plan is present. dismissAllowingStateLoss is used because a state can arrive
		// after the fragment's state has been saved.
		launchOnViewLifecycle {
			viewModel.limitedDealState.collectLatest { state ->
				if (state.subscription?.isPro == true) {
					dismissAllowingStateLoss()
				}
			}
		}
	}
}
