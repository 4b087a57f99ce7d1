package minebex

import android.os.Bundle
import analytics.Analytics

/** The collage screen's analytics events: the template picked and the background colour applied. */
object TemplateTracker {

    /** Logs the template the user picked, by its [title]. */
    fun trackTemplate(title: String) {
        Analytics.getInstance().logEvent("COLLAGE_SELECT_TEMPLATE", Bundle().apply { putString("template", title) })
    }

    /** The event for a background [color] (a "#RRGGBB" string), logged by [TrackedEvent.send]. */
    fun trackColor(color: String): TrackedEvent =
        TrackedEvent("COLLAGE_SELECT_BG_COLOR", Bundle().apply { putString("color", color) })

    /** One analytics event, logged when [send] is called. */
    class TrackedEvent(val name: String, val params: Bundle) {
        fun send() {
            Analytics.getInstance().logEvent(name, params)
        }
    }
}
