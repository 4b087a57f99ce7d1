/*
 * Signs in with email and password, then reads the current token, fetches the user's info and
 * saves it. A failed step or an exception signs out instead.
 */
package app.auth

import kotlinx.coroutines.flow.update

class EmailSignInLambda(private val viewModel: LoginViewModel, private val email: String, private val password: String) {
    suspend operator fun invoke() {
        try {
            // Clearing the failed and logged-in flags before the call keeps an earlier attempt's
            // outcome from showing while this one loads.
            viewModel.uiState.update {
                it.copy(
                    isLoading = true,
                    isLoginFailed = false,
                    isLoggedIn = false
                )
            }
            // Only whether the result is non-null matters; the token is read afterwards from
            // getCurrentToken.
            val success = LoginViewModel.signInWithEmail(email, password) != null
            if (success) {
                val token = viewModel.scope.getCurrentToken()
                if (!token.isNullOrEmpty()) {
                    val info = viewModel.scope.fetchUserInfo(token)
                    if (info != null) {
                        viewModel.saveUserInfo(info, token)
                    } else {
                        viewModel.signOut()
                    }
                } else {
                    viewModel.signOut()
                }
            } else {
                viewModel.signOut()
            }
        } catch (e: Exception) {
            viewModel.signOut()
        }
    }
}
