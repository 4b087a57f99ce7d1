/*
 * Marks the login as succeeded, then saves the user info with the email. compareAndSet is retried
 * until no other writer changed the state in between, and saving runs only after the update
 * succeeds.
 */
package app.auth

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.network.model.UserInfo

class SaveUserInfoCoroutine(
    @JvmField val repository: LoginViewModel,
    @JvmField val userInfo: UserInfo,
    @JvmField val email: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val stateFlow = this.repository.uiState
        while (true) {
            val value = stateFlow.value
            if (stateFlow.compareAndSet(value, value.copy(isLoading = false, isLoginFailed = false, isLoggedIn = true))) {
                this.repository.scope.saveUserInfo(this.userInfo, this.email)
                return
            }
        }
    }
}
