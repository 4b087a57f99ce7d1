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
    @JvmField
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

    /** The premium flag changed: PricingPlanFlagUpdater stores it with the pricing-plan flag. */
    suspend fun onSettingsChanged(enabled: Any?) = runUpdater(PricingPlanFlagUpdater(this, null), enabled)

    /** The expiry time changed: DateFormatUpdater stores it as the expiry date. */
    suspend fun onProfileChanged(expiresAt: Any?) = runUpdater(DateFormatUpdater(this, null), expiresAt)

    /** The AppSumo flag changed: ToggleStateUpdater stores it. */
    suspend fun onPremiumChanged(isAppsumo: Any?) = runUpdater(ToggleStateUpdater(this, null), isAppsumo)

    /** Runs one of the state updaters, which are suspend lambdas taking the new value. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runUpdater(updater: Any, value: Any?) {
        (updater as suspend (Any?) -> Unit)(value)
    }
}
