/*
 * Supplies the login screen's composable content as a two-argument function whose id selects what
 * it draws. Id 0 renders LoginScreen with a remembered skip callback and the activity's sign-in
 * flow. Any other id wraps a new id-0 instance in AppTheme, so that is the entry used as the outer
 * content.
 */
package app.auth

import login.LoginScreen
import ixvelio.app.remove.screen.login.LoginActivity
import theme.AppTheme

class LoginContentLambda(
    val ref1: LoginActivity,
    val id: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) = when (id) {
        0 -> {
            val composer = p1 as w0.o_2
            val intValue = (p2 as Number).toInt()
            // When the low two bits of the second argument equal 2 and composer.x() is true, L()
            // is called and nothing is emitted; any other value runs the body.
            if ((intValue and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                // S opens a group under a fixed key that is closed by p(false) after the callback
                // is obtained.
                composer.S(-573971848)
                val handleGoogleSignInResult = ref1
                val changed = composer.h(handleGoogleSignInResult)
                var rememberedValue: Any? = composer.G()
                // A new LoginActivityLambda is created and stored with b0 only when h reports that
                // the activity changed or G returns the empty sentinel; otherwise the stored one
                // is reused.
                if (changed || rememberedValue === w0.l_2.a) {
                    rememberedValue =
                        LoginActivityLambda(handleGoogleSignInResult, 0)
                    composer.b0(rememberedValue)
                }
                val onSkip = rememberedValue as () -> Unit
                composer.p(false)
                val signInClientFlow = ref1.signInClientFlow()
                LoginScreen(
                    onSkip,
                    signInClientFlow,
                    composer,
                    0,
                )
            }
            Unit
        }

        else -> {
            val composer = p1 as w0.o_2
            val intValue = (p2 as Number).toInt()
            if ((intValue and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                AppTheme(
                    false,
                    e1.c_2.b(-1120112791, LoginContentLambda(ref1, 0), composer),
                    composer,
                    48,
                    1,
                )
            }
            Unit
        }
    }
}
