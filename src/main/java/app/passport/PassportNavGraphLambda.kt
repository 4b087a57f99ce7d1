/*
 * Supplies the content of the two navigation destinations as four-argument lambdas that take an
 * animation scope, a back-stack entry, the composer and change bits. Kind 0 renders HomeContent,
 * and any other kind renders ThemedHome, each with the stored activity and nav controller.
 */
package app.passport

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity

// Content of a navigation destination.
class PassportNavGraphLambda(
    val activity: NorviTraHomeComposeActivity,
    val navController: NavHostController,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(
        arg0: Any?,
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
    ): Any? {
        when (this.kind) {
            0 -> {
                val animScope = arg0
                val backStack = arg1
                // arg2 must be a Composer and arg3 a Number; otherwise the casts throw
                // ClassCastException.
                val composer = arg2 as Composer
                val bits = (arg3 as Number).toInt()
                // The callee receives 0 as its flags, whatever the incoming bits hold.
                NorviTraHomeComposeActivity.HomeContent(this.activity, this.navController, composer, 0)
                return Unit
            }
            else -> {
                val animScope = arg0
                val backStack = arg1
                val composer = arg2 as Composer
                val bits = (arg3 as Number).toInt()
                NorviTraHomeComposeActivity.ThemedHome(this.activity, this.navController, composer, 0)
                return Unit
            }
        }
    }
}
