/*
 * Shows the daily editing limit bottom sheet, reading the tool name and media type from its
 * arguments. onCreateView inflates the layout, checks that each expected view exists and builds
 * the binding. onViewCreated wires the three buttons to DailyLimitClickListener and fills the
 * texts from the usage config. Once the view is measured, it sizes the sheet through
 * AdRewardCallback. The view model and the AdsManager are lazy and are read by the listener and
 * the callback through this fragment, so requireBinding works only after onCreateView has
 * succeeded.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.j4_2
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R
import app.enhance.RemoteConfigManager as UsageLimits
import analytics.Analytics
import app.editor.SubscriptionViewModel as DailyLimitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import media.MediaType as BillingSource
import media.MediaType
import base.ActionSheetDialog
import base.BaseBottomSheetDialogFragment
import app.tasks.BooleanUtils

class DailyLimitDialogFragment : BaseBottomSheetDialogFragment() {

	/**
	 * Set only in onCreateView; requireBinding throws while it is still null.
	 */
	var binding: j4_2? = null
	/**
	 * The view model is scoped to this fragment itself; AdRewardCallback casts the value to
	 * DailyLimitViewModel to launch the save counter update.
	 */
	val limitState: Lazy<Any?> =
		viewModel<DailyLimitViewModel>(ownerProducer = { this })
	/**
	 * Resolved once, on first access, through LazyServiceProvider kind 0; synchronized
	 * initialization gives concurrent first readers the same instance.
	 */
	val adsManager: Lazy<Any?> =
		lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyServiceProvider(this, 0))

	fun requireBinding(): j4_2 {
		return binding ?: throw IllegalArgumentException("Required value was null.")
	}

	/**
	 * Key for the usage counter. Photo media uses the shared editor_preview key, while every other
	 * media type uses the tool name, so photo edits from different tools share one key.
	 */
	val previewKey: String
		get() {
			val arguments = getArguments()
			val type = arguments?.getString("media_type") ?: ""
			return if (BillingSource.fromValue(type) == MediaType.PHOTO) "editor_preview" else serviceName
		}

	/**
	 * Throws IllegalArgumentException when the service argument is missing; onCreate reads it
	 * first, so a dialog shown without it fails as soon as it is created.
	 */
	val serviceName: String
		get() {
			val arguments = getArguments()
			return arguments?.getString("service")
				?: throw IllegalArgumentException("Required value was null.")
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = com.bumptech.glide.c_2.d(
			"current_tool_name" to serviceName,
		)
		// Logged in onCreate, so the launch event fires again if the fragment is recreated.
		Analytics.get().logEvent("TOOL_EDITOR_LIMIT_POPUP_LAUNCH", bundle)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return ActionSheetDialog(requireContext(), R.style.ActionSheetStyle)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// attachToRoot is false because the fragment attaches the returned view itself.
		val view = inflater.inflate(R.layout.bottom_sheet_daily_limit, container, false)
		// Id of the view being checked, used in the error message
		var i = R.id.bottom_space
		// Views are checked in layout order. The first missing one stops the chain, and its id
		// goes into the exception. Several are checked only for presence and not stored. icon and
		// title take their ids from ixvelio.app.remove.R.
		if ((com.bumptech.glide.d_2.o(R.id.bottom_space, view) as Space?) != null) {
			i = R.id.close
			val close = com.bumptech.glide.d_2.o(R.id.close, view) as ImageView?
			if (close != null) {
				i = R.id.des
				val des = com.bumptech.glide.d_2.o(R.id.des, view) as TextView?
				if (des != null) {
					i = R.id.earn_save_des
					if ((com.bumptech.glide.d_2.o(R.id.earn_save_des, view) as TextView?) != null) {
						i = R.id.earn_save_title
						val earnSaveTitle = com.bumptech.glide.d_2.o(R.id.earn_save_title, view) as TextView?
						if (earnSaveTitle != null) {
							i = R.id.error_image
							if ((com.bumptech.glide.d_2.o(R.id.error_image, view) as ImageView?) != null) {
								i = ixvelio.app.remove.R.id.icon
								if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.icon, view) as ImageView?) != null) {
									i = R.id.ivAction
									if ((com.bumptech.glide.d_2.o(R.id.ivAction, view) as AppCompatImageView?) != null) {
										i = R.id.remove_limit
										val removeLimit =
											com.bumptech.glide.d_2.o(R.id.remove_limit, view) as LinearLayout?
										if (removeLimit != null) {
											i = R.id.save_badge
											val saveBadge =
												com.bumptech.glide.d_2.o(R.id.save_badge, view) as TextView?
											if (saveBadge != null) {
												i = ixvelio.app.remove.R.id.title
												if ((com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.title, view) as TextView?) != null) {
													i = R.id.tvAction
													if ((com.bumptech.glide.d_2.o(R.id.tvAction, view) as TextView?) != null) {
														i = R.id.watch_ads
														val watchAds =
															com.bumptech.glide.d_2.o(R.id.watch_ads, view) as ConstraintLayout?
														if (watchAds != null) {
															// Only seven of the checked views go into the
															// binding, and the inflated root is cast to
															// ConstraintLayout, so a layout with another root
															// type throws here.
															binding = j4_2(
																view as ConstraintLayout,
																close,
																des,
																earnSaveTitle,
																removeLimit,
																saveBadge,
																watchAds
															)
															val root = requireBinding().b as ConstraintLayout
															return root
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when a check fails, with i holding the first missing id; for example, if
		// bottom_space and close exist but des does not, the message names R.id.des.
		val resourceName = view.resources.getResourceName(i)
		throw NullPointerException("Missing required view with ID: ".plus(resourceName))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Next, listener kinds 0, 1 and 2 select close, remove limit and watch ads in
		// DailyLimitClickListener. The watch ads option is visible only when the
		// SHOW_WATCH_ADS_OPTION flag is true; otherwise it is GONE and takes no space.
		super.onViewCreated(view, savedInstanceState)

		(requireBinding().c as ImageView).setOnClickListener(DailyLimitClickListener(this, 0))
		(requireBinding().f as LinearLayout).setOnClickListener(DailyLimitClickListener(this, 1))
		(requireBinding().h as ConstraintLayout).visibility =
			if (com.bumptech.glide.c_2.u().getBoolean("SHOW_WATCH_ADS_OPTION")) View.VISIBLE else View.GONE
		(requireBinding().h as ConstraintLayout).setOnClickListener(DailyLimitClickListener(this, 2))

		// Dynamic text logic
		val usageCount = UsageLimits.getDailyLimitUsageConfig().getCounter(previewKey)
		// dur is the plain count for the g text view; str is the pair embedded in the subtitle,
		// for example "3/3" when the count is 3.
		val dur = usageCount.toString()
		val str = "$usageCount/$usageCount"

		// Bold the "count/count" part of the subtitle
		val formattedText = SpannableStringBuilder().apply {
			val fullText = getString(R.string.popup_daily_limit_editing_subtitle, str)
			// The formatted subtitle must contain str; if it does not, start is -1 and setSpan
			// throws on the negative range.
			val start = fullText.indexOf(str)
			val end = start + str.length
			append(fullText)
			setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}

		(requireBinding().d as TextView).text = SpannedString(formattedText)
		(requireBinding().e as TextView).text =
			getString(R.string.daily_limit_popup_earn_editing_title, usageCount)
		(requireBinding().g as TextView).text = dur

		// The callback runs only after the view is measured, so it can use the view's measured
		// height as the sheet's peek height.
		BooleanUtils.afterMeasured(view, AdRewardCallback(this, 0))
	}

}
