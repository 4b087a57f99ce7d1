/*
 * Wraps one of two home composables as a Function2 so that Compose can invoke it again to
 * recompose that group. Kind 0 calls HomeContent, and any other kind calls ThemedHome, each with
 * the stored activity and nav controller.
 */
package app.passport

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

// Re-runs a home composable on recomposition with the caller's changed flags.
class PassportHomeContentLambda(
    val activity: NorviTraHomeComposeActivity,
    val navController: NavHostController,
    val changed: Int,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(arg0: Any?, arg1: Any?) {
        when (this.kind) {
            0 -> {
                val composer = arg0 as Composer
                // Bit 0 is forced on in the stored changed flags before they pass through
                // w0.p_2.Y; for example, changed 6 becomes 7.
                val flags = w0.p_2.Y(this.changed or 1)
                NorviTraHomeComposeActivity.HomeContent(this.activity, this.navController, composer, flags)
            }
            else -> {
                val composer = arg0 as Composer
                val flags = w0.p_2.Y(this.changed or 1)
                NorviTraHomeComposeActivity.ThemedHome(this.activity, this.navController, composer, flags)
            }
        }
    }
}
