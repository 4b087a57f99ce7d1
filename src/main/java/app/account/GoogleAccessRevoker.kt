/*
 * Signs the user out through the repository, then builds Google sign-in options that request an ID
 * token and e-mail, and revokes Google access for the given activity.
 */
package app.account

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

internal object GoogleAccessRevoker {

    suspend fun revoke(viewModel: AccountViewModel, activity: Activity) {
        viewModel.repository.signOut()

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        GoogleSignIn.getClient(activity, gso).revokeAccess()
    }

}
