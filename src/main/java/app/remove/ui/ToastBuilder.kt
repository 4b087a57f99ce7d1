package app.remove.ui

import androidx.annotation.DrawableRes
import analytics.AnalyticsEvent

/**
 * What one in-app toast shows, and the events it logs: [launchEvent] when it appears,
 * [autoDismissEvent] when it goes away by itself and [tapCloseEvent] when its close button is
 * tapped. Each may be left null to log nothing.
 */
class ToastBuilder {
    /** Icon shown before the message; 0 shows none. */
    @DrawableRes
    var iconRes: Int = 0

    var message: CharSequence = ""

    var type: ToastType = ToastType.INFO

    /** How long the toast stays before it dismisses itself, in milliseconds. */
    var durationMillis: Long = 3_000L

    var launchEvent: AnalyticsEvent? = null

    var autoDismissEvent: AnalyticsEvent? = null

    var tapCloseEvent: AnalyticsEvent? = null
}
