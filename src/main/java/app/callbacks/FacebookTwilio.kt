package app.callbacks

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.auth.LoginViewModel
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import kotlinx.coroutines.launch

/**
 * Receives the Facebook login result for [viewModel]; [kind] 6 is the login screen's callback.
 * A granted token is turned into a Firebase credential and signed in; a cancelled or failed login
 * signs out, which marks the state as failed.
 */
class FacebookTwilio(
    @JvmField val kind: Int,
    @JvmField val viewModel: LoginViewModel,
    @JvmField val activity: Activity,
) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
        viewModel.viewModelScope.launch { viewModel.signInWithCredential(activity, credential) }
    }

    override fun onCancel() {
        viewModel.signOut()
    }

    override fun onError(error: FacebookException) {
        timber.log.Timber.e(error)
        viewModel.signOut()
    }
}
