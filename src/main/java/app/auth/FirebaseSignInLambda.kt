/*
 * Runs a provider-based sign-in on the Firebase app named sign_in_firebase and reuses a pending
 * result when one exists, then fetches and saves the user's info. The provider comes from the
 * OAuthProvider.Builder held in viewModel.lazyDispatcher. A null user, missing info or any
 * exception, including a failed await or cast, ends in signOut(). The loading flags are set only
 * once a user is present.
 */
package app.auth

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.flow.update

class FirebaseSignInLambda(private val activity: Activity, private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        try {
            val firebaseAuth =
                FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            // A sign-in started less than an hour ago may already have a result; Firebase keeps
            // it as the pending result. One that exists is awaited and handled in place of a
            // new sign-in.
            val pendingTask = firebaseAuth.pendingAuthResult

            val firebaseAuth2 =
                FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
            val firebaseCred =
                (viewModel.lazyDispatcher.value as OAuthProvider.Builder).build()


            // The Elvis operator starts a new activity-based flow only when there is no pending
            // task.
            val authResult =
                pendingTask ?: firebaseAuth2.startActivityForSignInWithProvider(
                    activity,
                    firebaseCred
                )

            val result = authResult.await()

            if (result.user != null) {
                viewModel.run {
                    uiState.update {
                        it.copy(
                            isLoading = true,
                            isLoginFailed = false,
                            isLoggedIn = false
                        )
                    }
                    // Unlike the other sign-in paths, a null token becomes an empty string and is
                    // still passed to fetchUserInfo rather than signing out here.
                    val token = scope.getCurrentToken().orEmpty()
                    val info = scope.fetchUserInfo(token)
                    if (info != null) {
                        saveUserInfo(info, token)
                    } else {
                        signOut()
                    }
                }
            } else {
                viewModel.signOut()
            }
        } catch (e: Exception) {
            viewModel.signOut()
        }
    }
}
