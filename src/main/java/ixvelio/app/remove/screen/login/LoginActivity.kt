/*
 * Hosts the Compose login screen and passes it sign-in inputs: Google sign-in results from
 * onActivityResult, email links from the launching or a new intent, and Firebase dynamic links
 * checked on each start. Each input goes to LoginViewModel, which does the signing in. If the
 * "sign_in_firebase" app already has a user, the activity finishes at once. Completion is observed
 * through loginCompleted while the activity is started, and routeAfterLogin then either opens the
 * splash screen or just finishes.
 */
package ixvelio.app.remove.screen.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.remove.theme.toggleButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.auth.LoginViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.splash.SplashScreenActivity

class LoginActivity : ComponentActivity() {
    /**
     * No locking is used, since every access here happens on the main thread. The view model comes
     * from Koin, which supplies its UserRepository.
     */
    private val viewModelLazy: Lazy<LoginViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LoginViewModel>()
    }

    val viewModel get() = viewModelLazy.value

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val viewModel = viewModel

        // Only request code 1 is read as a Google sign-in result, but every result, whatever its
        // code, still reaches the Facebook forwarding below.
        if (requestCode == 1) {
            val idToken = try {
                val completedTask = GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = completedTask.getResult(ApiException::class.java)
                account.idToken ?: ""
            } catch (e: ApiException) {
                null
            }

            // A failed sign-in (null) and an account without a token (empty string) both end up
            // here, and they only change the UI state.
            if (idToken.isNullOrEmpty()) {
                viewModel.uiState.update { it.copy(false, true, false) }
            } else {
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                // This is launched in the view model's scope, so the sign-in is not tied to this
                // activity's lifecycle scope.
                viewModel.viewModelScope.launch {
                    viewModel.signInWithCredential(this@LoginActivity, credential)
                }
            }
        }

        // Forward the result to the Facebook callback manager
        viewModel.lazyRepository.value.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        // A user is already signed in on this named Firebase app, so the activity closes without
        // showing the login UI.
        if (firebaseAuth.currentUser != null) {
            finish()
            return
        }

        setContent {
            toggleButton {
                LoginScreen(viewModel)
            }
        }
        // Collection runs only while the activity is started and restarts on each start, and every
        // emission routes away from this screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginCompleted.collect { routeAfterLogin(this@LoginActivity) }
            }
        }

        // An email link in the launching intent is handled right away.
        intent.data?.let { link ->
            viewModel.handleEmailLink(link.toString())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without data are ignored, so the signed-in check below applies only to links.
        val data = intent.data ?: return
        if (FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser != null) {
            finish()
            return
        }
        viewModel.handleEmailLink(data.toString())
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, and the listeners take this activity, so they are dropped once
        // it stops.
        val dynamicLinkHttpsUrl = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        dynamicLinkHttpsUrl
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                pendingDynamicLinkData?.link?.let { link ->
                    viewModel.handleEmailLink(link.toString())
                }
            }
            .addOnFailureListener(this) { e -> e.printStackTrace() }
    }

    companion object {
        fun routeAfterLogin(activity: LoginActivity) {
            // With a count of 1 or less, for example 1, the splash screen is started first; in
            // both branches the activity finishes.
            if (IxveLioApplication.instance.adManager.activityCount <= 1) {
                activity.startActivity(Intent(activity, SplashScreenActivity::class.java))
                activity.finish()
            } else {
                activity.finish()
            }
        }
    }
}
