package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.enhance.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountViewModel(
    val repository: UserRepository,
) : ViewModel() {
    val state = MutableStateFlow(SubscriptionState())

    init {
        // Reads the user from the "sign_in_firebase" app, not the default one; no user leaves name
        // and email null.
        val firebaseUser = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser
        // Fall back to the e-mail of the second provider entry when the user has none
        val email = firebaseUser?.email
            ?.takeIf { it.isNotEmpty() }
            ?: firebaseUser?.providerData?.getOrNull(1)?.email

        state.update {
            it.copy(
                displayName = firebaseUser?.displayName,
                email = email,
            )
        }

        // The four loads run concurrently with no ordering between them; update applies each state
        // change atomically.
        viewModelScope.launch { SubscriptionRefresher.refresh(this@AccountViewModel) }
        viewModelScope.launch { loadSettings(this@AccountViewModel) }
        viewModelScope.launch { loadProfile(this@AccountViewModel) }
        viewModelScope.launch { loadPremium(this@AccountViewModel) }
    }
}
