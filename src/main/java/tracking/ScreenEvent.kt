package tracking

import android.os.Bundle
import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The screens whose opening is logged. [log] reports a Firebase screen view under the screen's
 * name.
 */
enum class ScreenEvent {
    TEMPLATE_LIST,
    TEMPLATE_CATEGORY,
    HOME_TEMPLATE;

    /** Logs that this screen was shown. */
    fun log() {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, name)
        Analytics.getInstance().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }
}
