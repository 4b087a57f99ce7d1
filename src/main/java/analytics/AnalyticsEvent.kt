package analytics

import android.os.Bundle

/**
 * One analytics event, built where it happens and sent with [log] through the app's [Analytics].
 *
 * @param name the event's name, for example "REMOVEBG_EDITBG_OPACITY".
 * @param params the event's parameters.
 */
class AnalyticsEvent(val name: String, val params: Bundle = Bundle()) {

    /** Sends the event. */
    fun log() {
        Analytics.getAnalytics().logEvent(name, params)
    }
}
