/*
 * Handles a bottom banner tap. Kind 0 runs the action and then logs a click event. Any other kind
 * logs a close event first and then runs the action.
 */
package app.home

import android.os.Bundle

class BottomBannerClickLambda(
    private val kind: Int,
    private val owner: Any?,
    private val action: () -> Unit,
) {
    operator fun invoke() {
        when (kind) {
            0 -> {
                action()
                analytics.Analytics.getInstance().logEvent("HOMEPAGE_CLICK_BOTTOM_BANNER", Bundle())
            }

            else -> {
                analytics.Analytics.getInstance().logEvent("HOMEPAGE_BOTTOM_BANNER_CLICK_CLOSE", Bundle())
                action()
            }
        }
    }
}
