/*
 * Click handlers that either navigate forward to a fixed route or pop the back stack, chosen by
 * mode.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.NavHostController
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Click handlers that navigate to a route or go back, chosen by [mode]. */
internal class NavigationClickHandler(
    private val controller: NavHostController,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Modes 1 and 2 and any value above 4 only pop the back stack. Modes 0 and 4 push the
        // email-login and photo-picker routes.
        when (mode) {
            0 -> controller.navigate("email_login")
            1 -> controller.popBackStack()
            2 -> controller.popBackStack()
            3 -> {
                // The event is logged with an empty bundle before popping, so the log is recorded
                // even if nothing is left to pop.
                val bundle = Bundle()
                Firebase.analytics.logEvent("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_BACK", bundle)
                controller.popBackStack()
            }
            4 -> controller.navigate("id_photo_picker")
            else -> controller.popBackStack()
        }
    }
}
