package app.tasks

import app.auth.LoginObserverCoroutine
import kotlinx.coroutines.coroutineScope

/** Runs the login screen's state observer until it is cancelled with the lifecycle. */
internal class LoginObserverCollector(private val state: LoginObserverCoroutine) {

    suspend fun run() = coroutineScope { state.invoke(this) }
}
