package app.auth

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.callbacks.FacebookTwilio
import app.tasks.BooleanUtils
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.launch

/**
 * classId 0 starts the Firebase sign-in in a coroutine, classId 1 launches Google sign-in, and any
 * other value runs the Facebook login.
 */
class LoginLauncher(val ctrl: LoginViewModel, val act: Context, val classId: Int) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                val activity = BooleanUtils.findActivity(act)
                ctrl.viewModelScope.launch { FirebaseSignInLambda(activity, ctrl)() }
            }
            1 -> {
                val activity = BooleanUtils.findActivity(act)
                val googleSignInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build())
                // The Google result comes back through the activity's result callback under
                // request code 1.
                activity.startActivityForResult(googleSignInClient.signInIntent, 1)
            }
            else -> {
                val activity = BooleanUtils.findActivity(act)
                val loginManager = LoginManager.getInstance()
                val callbackManager = ctrl.lazyRepository.value
                val facebookTwilio = FacebookTwilio(6, ctrl, activity)
                // The result handler must be registered before the activity starts, or the
                // returned result would have no receiver. The result reaches it through
                // LoginActivity.onActivityResult, which hands it to the callback manager.
                loginManager.registerCallback(callbackManager, facebookTwilio)
                // Only read permissions are asked for; the SDK adds openid to the request.
                loginManager.logInWithReadPermissions(activity, listOf("email", "public_profile"))
            }
        }
    }
}
