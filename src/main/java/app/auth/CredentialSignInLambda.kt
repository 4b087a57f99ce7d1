/*
 * Signs in with a given AuthCredential, then fetches and saves the user's info, with the login UI
 * marked as loading first. A missing token, missing info or any thrown exception ends in
 * viewModel.signOut().
 */
package app.auth

import android.app.Activity
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update

class CredentialSignInLambda(
    private val viewModel: LoginViewModel,
    private val activity: Activity,
    private val credential: AuthCredential,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isLoading = true) }

        try {
            val token = viewModel.scope.signInWithCredential(activity, credential)
            // An empty token counts as a failure like a null one, so fetchUserInfo never runs with
            // an empty string here.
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
        } catch (e: Exception) {
            // The exception is handed to Timber.e before signing out; the other sign-in paths
            // drop it.
            timber.log.Timber.e(e)
            viewModel.signOut()
        }
    }
}
