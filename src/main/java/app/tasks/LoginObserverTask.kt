/*
 * Each time the login activity reaches STARTED, this runs a fresh LoginObserverCollector on the
 * state, which is cancelled when the activity stops; run suspends until the activity is destroyed.
 */
package app.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth.LoginObserverCoroutine
import ixvelio.app.remove.screen.login.LoginActivity

internal class LoginObserverTask(
    private val activity: LoginActivity,
    private val state: LoginObserverCoroutine
) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LoginObserverCollector(state).run()
        }
    }
}
