/*
 * Logs a POPUP_BACK_CLICK_CANCEL analytics event with a session_id entry when invoked, and does
 * nothing else.
 */
package tv

import analytics.Analytics
import android.os.Bundle

object BackCancelAnalyticsLambda : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("session_id", "")
        Analytics.instance().logEvent("POPUP_BACK_CLICK_CANCEL", bundle)
    }
}
