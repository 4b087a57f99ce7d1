package app.auth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.login.LoginActivity

internal class LoginObserverCoroutine(
    val activity: LoginActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = activity.viewModel.uiState
        // collectLatest cancels the handling of a state when a newer one arrives. A logged-in
        // state leaves the screen.
        state.collectLatest { if (it.isLoggedIn) LoginActivity.routeAfterLogin(activity) }
    }
}
