/*
 * Wraps one of two LoginActivity actions as a no-argument function chosen by mode: mode 0 calls
 * routeAfterLogin and returns Unit, and any other mode returns the activity's LoginViewModel.
 */
package app.auth

import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.screen.login.LoginActivity

public class LoginActivityLambda(private val receiver: LoginActivity, private val mode: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                LoginActivity.routeAfterLogin(receiver)
                return Unit
            }

            else -> {
                // Resolves the login view model from Koin for this activity
                return receiver.getViewModel<LoginViewModel>()
            }
        }
    }
}
