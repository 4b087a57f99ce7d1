/*
 * Holds the login screen's state in one MutableStateFlow of LoginUiState, which every action
 * changes through update and copy. Email-link sign-in takes two calls: sendSignInLink mails the
 * link and saves the address under SIGN_IN_EMAIL, and handleEmailLink later reads that address
 * back and launches the sign-in in viewModelScope. Every Firebase call here goes through the
 * FirebaseApp named "sign_in_firebase", so that app must be initialized before any of these
 * methods runs, or getInstance throws. Screens watch uiState, or loginCompleted to move on after
 * login.
 */
package app.auth

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import v8.AppContextHolder
import app.enhance.UserRepository
import com.google.firebase.auth.EmailAuthProvider
import app.tasks.BooleanUtils
import com.facebook.CallbackManager
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import ixvelio.app.remove.network.model.UserInfo

class LoginViewModel(
  val scope: UserRepository
) : ViewModel() {

  /**
   * The single source of screen state; update applies each change to the latest value, so
   * concurrent updates are not lost.
   */
  val uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())
  @Suppress("UNCHECKED_CAST")
  val lazyRepository: Lazy<CallbackManager> = lazy(AuthProviderFactory.FACEBOOK as () -> CallbackManager)
  /**
   * Created on first access from AuthProviderFactory.FIREBASE and kept as Any.
   */
  val lazyDispatcher: Lazy<Any> = lazy(AuthProviderFactory.FIREBASE)

  /** Emits once the state says the user is logged in, so the screen can move on. */
  val loginCompleted: Flow<Unit> = uiState.filter { it.isLoggedIn }.map { }

  /**
   * Clears only the failure flag and leaves the loading, sent-email and logged-in fields as they
   * are.
   */
  fun clearError() {
    uiState.update { it.copy(isLoginFailed = false) }
  }

  fun handleEmailLink(emailLink: String) {
    // Uses the named sign-in app, the same one sendSignInLink sends the link from.
    val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
    // Links that are not sign-in links are ignored and the state is left unchanged.
    if (auth.isSignInWithEmailLink(emailLink)) {
      // If no address was stored, an empty string is passed on and the launch still happens.
      val key = BooleanUtils.getString(AppContextHolder.getContext(), "SIGN_IN_EMAIL") ?: ""

      // Launched in viewModelScope, so the work is cancelled when the view model is cleared.
      viewModelScope.launch { EmailSignInLambda(this@LoginViewModel, key, emailLink)() }
    }
  }

  /** Signs in with a Google or Facebook credential, then fetches and saves the user info. */
  suspend fun signInWithCredential(activity: Activity, credential: AuthCredential) =
    CredentialSignInLambda(this, activity, credential)()

  /**
   * Mails a sign-in link to [email] from the "sign_in_firebase" app. The address is stored under
   * SIGN_IN_EMAIL, where handleEmailLink reads it back when the link opens the app.
   */
  fun sendSignInLink(email: String) {
    // Resets every flag to a fresh sending state, so an earlier error or sent address does not
    // linger while the request is in flight.
    uiState.update { it.copy(isLoading = false, isLoginFailed = false, isLoggedIn = false, sendingEmail = true, isEmailSent = false, sentEmail = null) }
    // The continue address is the one the dynamic link handler accepts as a sign-in link.
    val actionCodeSettings = ActionCodeSettings.newBuilder()
      .setUrl("https://app.example/SignIn")
      .setHandleCodeInApp(true)
      .setIOSBundleId("com.example.ios")
      .setAndroidPackageName("com.example.android", true, null)
      .build()
    // The result arrives through the Task listener, and the state stays at sendingEmail = true
    // until it fires.
    FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
      .sendSignInLinkToEmail(email, actionCodeSettings)
      .addOnCompleteListener { task ->
        if (task.isSuccessful) {
          // The address is saved only on success, so handleEmailLink reads back the address the
          // link was actually sent to.
          BooleanUtils.putString(AppContextHolder.getContext(), "SIGN_IN_EMAIL", email)
          uiState.update { it.copy(sendingEmail = false, isEmailSent = true, sentEmail = email) }
        } else {
          // On failure sendingEmail is cleared and isLoginFailed is set, while isEmailSent stays
          // false from the reset above.
          uiState.update { it.copy(sendingEmail = false, isLoginFailed = true) }
        }
      }
  }

  fun signOut() = signOut(this)

  /**
   * Forwards token as the companion's third argument and returns before the save finishes.
   */
  fun saveUserInfo(user: UserInfo, token: String) = saveUserInfo(this, user, token)

  companion object {
    // Turns the Task callback into a suspend call: a successful task with a result resumes with
    // it, and a failed task resumes with its exception or a generic one.
    suspend fun signInWithEmail(email: String, emailLink: String): AuthResult? = suspendCancellableCoroutine { continuation ->
      FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        .signInWithCredential(EmailAuthProvider.getCredentialWithLink(email, emailLink))
        .addOnCompleteListener { task ->
          if (task.isSuccessful) {
            val authResult = task.result
            if (authResult != null) {
              // The empty onCancellation lambda does nothing if the coroutine was already
              // cancelled.
              continuation.resume(authResult, {})
            }
          } else {
            continuation.resumeWithException(task.exception ?: Exception("Sign in with email link failed"))
          }
        }
    }

    // Firebase signOut is called only when a user is signed in, but the state is updated either
    // way: loading and logged-in are cleared and isLoginFailed is set to true.
    fun signOut(viewModel: LoginViewModel) {
      val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
      if (auth.currentUser != null) {
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).signOut()
      }
      viewModel.uiState.update { currentState ->
        currentState.copy(isLoading = false, isLoginFailed = true, isLoggedIn = false)
      }
    }

    fun saveUserInfo(viewModel: LoginViewModel, user: UserInfo, emailLink: String) {
      // Starts SaveUserInfoCoroutine in the view model's scope and returns at once without waiting
      // for the save.
      viewModel.viewModelScope.launch(block = SaveUserInfoCoroutine(viewModel, user, emailLink))
    }
  }
}
