package app.auth

import android.app.Activity
import com.google.android.gms.common.util.DefaultClock
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.update

class FirebaseSignInLambda(private val activity: Activity, private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        try {
            val firebaseAuth =
                FirebaseAuth.getInstance(qf.g_2.e("sign_in_firebase"))
            // A sign-in started less than an hour ago may already have a result
            val cachedResult = firebaseAuth.n.a
            val elapsed = DefaultClock.getInstance().currentTimeMillis() - cachedResult.b
            // 3600000 ms is one hour, so a cached entry older than that is ignored.
            val pendingTask = if (elapsed < 3600000L) cachedResult.a else null
            // A recent cached task that already holds a result ends the call without a new sign-in
            // or any UI state change.
            if (pendingTask?.result != null) return

            val firebaseAuth2 =
                FirebaseAuth.getInstance(qf.g_2.e("sign_in_firebase"))
            val firebaseCred =
                sc.c_2(viewModel.lazyDispatcher.value.a)


            val authResult =
                firebaseAuth2.c(
                    activity,
                    firebaseCred
                )

            val result = com.facebook.appevents.g_2.e(authResult)

            // Loading is shown only once sign-in yields a non-null value; a null value or any
            // exception ends in signOut.
            if (result.A() != null) {
                viewModel.run {
                    _uiState.update {
                        it.copy(
                            isLoading = true,
                            isLoginFailed = false,
                            isLoggedIn = false
                        )
                    }
                    // A null token is passed on as an empty string rather than causing sign-out.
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
