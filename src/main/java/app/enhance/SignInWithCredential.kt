/*
 * Signs in with the given credential on the Firebase app instance named sign_in_firebase and
 * suspends until the task completes. CompletionListener resumes the coroutine, and the listener is
 * registered against the given activity.
 */
package app.enhance

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.suspendCancellableCoroutine

class SignInWithCredential(
    private val credential: AuthCredential,
    private val context: Activity
) {
    /**
     * No cancellation handler is registered, so cancelling the coroutine does not cancel the
     * sign-in task itself.
     */
    suspend operator fun invoke() = suspendCancellableCoroutine { continuation ->
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).signInWithCredential(credential)
            .addOnCompleteListener(context, CompletionListener(continuation))
    }
}
