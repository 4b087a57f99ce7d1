package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import v8.AppContextHolder
import app.enhance.UserRepository
import app.home.util.HomeScreenUtils
import app.tasks.BooleanUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import ixvelio.app.remove.network.model.UserInfo

class LoginViewModel(
  val scope: UserRepository
) : ViewModel() {

  val uiState: MutableStateFlow<LoginUiState> = MutableStateFlow(LoginUiState())
  val lazyRepository by lazy(AuthProviderFactory.FACEBOOK)
  val lazyDispatcher by lazy(AuthProviderFactory.FIREBASE)

  fun clearError() {
    uiState.update { it.copy(isLoginFailed = false) }
  }

  fun handleEmailLink(emailLink: String) {
    // This uses the Firebase app named "sign_in_firebase", not the default app.
    // FirebaseApp.getInstance throws IllegalStateException if no app with that name has been
    // initialized.
    val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
    // A link that is not a sign-in link is ignored, and uiState is left unchanged.
    if (auth.isSignInWithEmailLink(emailLink)) {
      val key = BooleanUtils.getString(AppContextHolder.getContext(), "SIGN_IN_EMAIL") ?: ""

      viewModelScope.launch(block = EmailLinkSignInCoroutine(this, key, emailLink))
    }
  }

  companion object {
    suspend fun signInWithEmail(email: String, emailLink: String): AuthResult? = suspendCancellableCoroutine { continuation ->
      FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
        .signInWithCredential(HomeScreenUtils.createEmailLinkCredential(email, emailLink))
        .addOnCompleteListener { task ->
          if (task.isSuccessful) {
            val authResult = task.result
            if (authResult != null) {
              continuation.resume(authResult, {})
            }
          } else {
            // A failed task always resumes with an exception, so signInWithEmail throws. A generic
            // exception is used when the task carries none.
            continuation.resumeWithException(task.exception ?: Exception("Sign in with email link failed"))
          }
        }
    }

    fun signOut(viewModel: LoginViewModel) {
      val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
      // Firebase sign-out only runs when a user is present, but the state update below runs every
      // time.
      if (auth.currentUser != null) {
        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).signOut()
      }
      // Sets isLoginFailed to true and isLoggedIn to false whether or not a user was signed in.
      viewModel.uiState.update { currentState ->
        currentState.copy(isLoading = false, isLoginFailed = true, isLoggedIn = false)
      }
    }

    fun saveUserInfo(viewModel: LoginViewModel, user: UserInfo, emailLink: String) {
      // The save runs in viewModelScope, so it is cancelled when the view model is cleared.
      viewModel.viewModelScope.launch(block = SaveUserInfoCoroutine(viewModel, user, emailLink))
    }
  }
}
