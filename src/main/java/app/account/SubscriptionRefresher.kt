/*
 * Reloads the user's info from the repository. It then copies the subscription's used and
 * available credits and the AppSumo tier into the view model's state.
 */
package app.account

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.update

internal object SubscriptionRefresher {

    suspend fun refresh(viewModel: AccountViewModel) {
        val repo = viewModel.repository
        val uid = repo.getUserId() ?: ""
        val userInfo = repo.getUserInfo(uid)

        // syncUserInfo runs only when info was found and the sign_in_firebase app has a current
        // user.
        if (userInfo != null && FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser != null) {
            repo.syncUserInfo(userInfo, uid)
        }

        // Missing info or subscriber data gives zero for both credits and a null tier.
        val sub = userInfo?.subscriberV2
        val usedCredit = sub?.usedCredit ?: 0
        val availableCredit = sub?.availableCredit ?: 0
        val appSumoTier = sub?.tier

        viewModel.state.update {
            it.copy(
                usedCredit = usedCredit,
                availableCredit = availableCredit,
                appSumoTier = appSumoTier,
            )
        }
    }

}
