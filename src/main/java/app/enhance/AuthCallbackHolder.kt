/*
 * When the given FirebaseAuth has a user in f, calls e(user, false) on the instance from user.d0()
 * and finishes through IndexedCompleteListener with index 6.
 */
package app.enhance

import com.google.firebase.auth.FirebaseAuth
import listeners.IndexedCompleteListener

class AuthCallbackHolder(val owner: UserRepository) {
    fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val user = firebaseAuth.f
        user?.let {
            FirebaseAuth.getInstance(user.d0()).e(user, false)
                .addOnCompleteListener(IndexedCompleteListener(6, owner, user))
        }
    }
}
