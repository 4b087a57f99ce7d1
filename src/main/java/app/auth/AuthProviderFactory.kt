/*
 * Builds a new sign-in helper on each call, chosen by kind: an Apple OAuth provider builder bound
 * to the Firebase app named "sign_in_firebase", or a Facebook callback manager. The companion
 * holds one instance per kind.
 */
package app.auth

import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import kotlin.jvm.internal.Lambda

class AuthProviderFactory(arity: Int, @JvmField val kind: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                val firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase"))
                Preconditions.checkNotEmpty("apple.com")
                Preconditions.checkNotNull(firebaseAuth)
                val builder = OAuthProvider.newBuilder("apple.com", firebaseAuth)
                val arrayList = ArrayList(arrayListOf("email", "name"))
                builder.setScopes(arrayList)
                // The builder is returned with email and name scopes set but not yet built.
                builder
            }
            else -> CallbackManagerImpl()
        }
    }

    companion object {
        @JvmField
        val FIREBASE = AuthProviderFactory(0, 0)

        @JvmField
        val FACEBOOK = AuthProviderFactory(0, 1)
    }
}
