/*
 * Handles two callbacks for the daily limit bottom sheet, chosen by kind. Kind 0 receives the
 * measured content view and sizes the sheet to it. Any other kind receives an ad result flag. On
 * true it starts a save counter update in the view model's scope, shows a success toast and
 * dismisses the dialog. On false it shows a warning toast and leaves the dialog open, so the user
 * can pick another option.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.remove.ui.ToastBuilder
import app.remove.ui.ToastType
import app.remove.ui.ToastMessage
import app.enhance.RemoteConfigManager as UsageLimits
import app.editor.SubscriptionViewModel as DailyLimitViewModel
import analytics.AnalyticsEvent
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

internal class AdRewardCallback(
	private val owner: DailyLimitDialogFragment,
	private val kind: Int
) : Function1<Any?, Unit> {

	override fun invoke(p1: Any?) {
		val fragment = owner
		when (kind) {
			0 -> {
				// The cast assumes kind 0 is invoked only with a View, as the fragment does
				// through afterMeasured; any other argument throws ClassCastException.
				val view = p1 as View
				val dialog = fragment.dialog
				// If the dialog or its design_bottom_sheet container is absent, nothing is
				// resized.
				if (dialog != null) {
					val bottomSheet =
						dialog.findViewById<FrameLayout>(ixvelio.app.remove.R.id.design_bottom_sheet)
					if (bottomSheet != null) {
						val behavior = BottomSheetBehavior.from(bottomSheet)
						// Expanding and setting the peek height to the measured height makes the
						// collapsed state show the whole measured content.
						behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
						behavior.setPeekHeight(view.getMeasuredHeight())
					}
				}
			}
			else -> {
				val success = p1 as Boolean
				if (success) {
					val resultData = fragment.limitState.value as DailyLimitViewModel
					val previewKey = fragment.previewKey
					// The update runs asynchronously; the toast and the dismissal below do not
					// wait for it.
					resultData.viewModelScope.launch {
						LaunchSaveCounterUpdate(resultData, previewKey).run()
					}

					// The count in the toast is read from the usage config for the same preview
					// key, not from the counter update just launched.
					val usageCount =
						UsageLimits.getDailyLimitUsageConfig().getCounter(fragment.previewKey)
					val message = fragment.getString(
						R.string.daily_limit_earned_editing,
						usageCount
					)
					val toastBuilder = ToastBuilder().apply {
						iconRes = R.drawable.ic_check_green_circle
						this.message = message
						type = ToastType.SUCCESS
						launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
						autoDismissEvent =
							AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
						tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
					}
					ToastMessage(toastBuilder).show(fragment.requireActivity())
					// Only the success path dismisses; allowing state loss avoids an exception if
					// the activity has already saved its state.
					fragment.dismissAllowingStateLoss()
				} else {
					val toastBuilder = ToastBuilder().apply {
						iconRes = R.drawable.ic_warning
						message = fragment.getString(R.string.toast_not_watch_ads)
						type = ToastType.WARNING
						launchEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
						autoDismissEvent =
							AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
						tapCloseEvent = AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
					}
					ToastMessage(toastBuilder).show(fragment.requireActivity())
				}
			}
		}
	}

}
