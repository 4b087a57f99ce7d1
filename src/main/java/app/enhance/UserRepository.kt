package app.enhance

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import api.ApiService
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.SignInRequest
import ixvelio.app.remove.network.model.UserInfo
import ixvelio.app.remove.network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The signed-in user: their Firebase sign-in on the "sign_in_firebase" app, their record on the
 * backend and the parts of it the app keeps in its preferences (the Firebase token the auth
 * interceptor sends, the user id and the web subscription). The premium flag is not written here:
 * it stays with the purchase code.
 */
@Suppress("DEPRECATION")
class UserRepository(
    private val application: Application,
    private val apiService: ApiService,
) {

    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(application)

    /** The Firebase uid of the signed-in user, else the id kept from the last sign-in. */
    fun getUserId(): String? =
        signInAuth()?.currentUser?.uid ?: preferences.getString(KEY_USER_ID, null)

    /**
     * The signed-in user's Firebase ID token, kept as FIREBASE_JWT_TOKEN for the auth interceptor.
     * Null when nobody is signed in.
     */
    suspend fun getCurrentToken(): String? {
        val user = signInAuth()?.currentUser ?: return null
        val token = user.getIdToken(false).await().token
        if (!token.isNullOrEmpty()) {
            preferences.edit().putString(KEY_FIREBASE_JWT_TOKEN, token).apply()
        }
        return token
    }

    /**
     * Signs in to Firebase with [credential] and returns the new user's ID token. The completion
     * listener is not bound to [activity], so it still runs if the activity stops first.
     */
    suspend fun signInWithCredential(activity: Activity, credential: AuthCredential): String? {
        val auth = signInAuth() ?: return null
        suspendCancellableCoroutine<Unit> { continuation ->
            auth.signInWithCredential(credential).addOnCompleteListener { task ->
                if (!continuation.isActive) return@addOnCompleteListener
                if (task.isSuccessful) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(
                        task.exception ?: IllegalStateException("Sign in with credential failed")
                    )
                }
            }
        }
        return getCurrentToken()
    }

    /**
     * Signs the Firebase user with ID [token] into the backend and returns their record; null
     * when the token is blank or the backend refuses it.
     */
    suspend fun fetchUserInfo(token: String): UserInfo? {
        if (token.isBlank()) return null
        return (safeApiCall { apiService.signIn(SignInRequest(token)) } as? CustomResult.Success)?.data
    }

    /** The backend record of user [userId]; null when the id is blank or the call fails. */
    suspend fun getUserInfo(userId: String): UserInfo? {
        if (userId.isBlank()) return null
        return (safeApiCall { apiService.getUser(userId) } as? CustomResult.Success)?.data
    }

    /**
     * Keeps what the app needs of [userInfo] in its preferences: the user id, and the web
     * subscription id and payment link while the subscription is active. An inactive or missing
     * subscription removes both.
     */
    suspend fun syncUserInfo(userInfo: UserInfo, userId: String) {
        val subscriber = userInfo.subscriberV2
        withContext(Dispatchers.IO) {
            val editor = preferences.edit()
                .putString(KEY_USER_ID, userInfo.userId?.takeIf { it.isNotBlank() } ?: userId)
            if (subscriber != null && subscriber.isActive()) {
                editor.putString(KEY_WEB_SUBSCRIPTION_ID, subscriber.subscriptionId)
                editor.putString(KEY_UPDATE_PAYMENT_URL, subscriber.updatePaymentUrl)
            } else {
                editor.remove(KEY_WEB_SUBSCRIPTION_ID)
                editor.remove(KEY_UPDATE_PAYMENT_URL)
            }
            editor.commit()
        }
    }

    /**
     * Keeps the record of a user who has just signed in, with the Firebase ID [token] the backend
     * accepted for them.
     */
    suspend fun saveUserInfo(userInfo: UserInfo, token: String) {
        preferences.edit().putString(KEY_FIREBASE_JWT_TOKEN, token).apply()
        syncUserInfo(userInfo, userInfo.userId ?: getUserId().orEmpty())
    }

    /**
     * Refreshes the kept record of user [userId] from the backend, as the app starts. [token]
     * replaces the kept Firebase token; without one a fresh token is asked of Firebase first, so
     * the request carries a current one. The record is kept only while the user is still signed
     * in; a user signed out since loses the kept subscription. Returns the record, or null when
     * there is no user or the backend did not answer.
     */
    suspend fun updateUserInfo(userId: String? = getUserId(), token: String? = null): UserInfo? {
        val id = userId?.takeIf { it.isNotBlank() } ?: return null
        if (token.isNullOrBlank()) {
            getCurrentToken()
        } else {
            preferences.edit().putString(KEY_FIREBASE_JWT_TOKEN, token).apply()
        }
        val userInfo = getUserInfo(id) ?: return null
        val isSignedIn = signInAuth()?.currentUser != null
        val hadWebSubscription = !preferences.getString(KEY_WEB_SUBSCRIPTION_ID, null).isNullOrEmpty()
        if (isSignedIn) {
            syncUserInfo(userInfo, id)
        } else if (hadWebSubscription) {
            withContext(Dispatchers.IO) {
                preferences.edit()
                    .remove(KEY_WEB_SUBSCRIPTION_ID)
                    .remove(KEY_UPDATE_PAYMENT_URL)
                    .commit()
            }
        }
        return userInfo
    }

    /** The link where web subscription [subscriptionId] changes its payment card. */
    suspend fun getUpdatePaymentUrl(subscriptionId: String): String? {
        if (subscriptionId.isBlank()) return null
        val result = safeApiCall { apiService.getUpdatePaymentUrl(subscriptionId) }
        return (result as? CustomResult.Success)?.data?.url?.takeIf { it.isNotBlank() }
    }

    /** Signs out of Firebase and forgets the token, user id and web subscription kept here. */
    fun signOut() {
        signInAuth()?.signOut()
        preferences.edit()
            .remove(KEY_FIREBASE_JWT_TOKEN)
            .remove(KEY_USER_ID)
            .remove(KEY_WEB_SUBSCRIPTION_ID)
            .remove(KEY_UPDATE_PAYMENT_URL)
            .apply()
    }

    // The sign-in app's auth; null when that Firebase app was never set up
    private fun signInAuth(): FirebaseAuth? = try {
        FirebaseAuth.getInstance(FirebaseApp.getInstance(SIGN_IN_APP))
    } catch (e: IllegalStateException) {
        null
    }

    companion object {
        /** The Firebase app users sign in with. */
        const val SIGN_IN_APP = "sign_in_firebase"

        /** The Firebase ID token the auth interceptor sends as X-FIREBASE-TOKEN. */
        const val KEY_FIREBASE_JWT_TOKEN = "FIREBASE_JWT_TOKEN"
        const val KEY_USER_ID = "USER_ID"
        const val KEY_WEB_SUBSCRIPTION_ID = "WEB_SUBSCRIPTION_ID"
        const val KEY_UPDATE_PAYMENT_URL = "UPDATE_PAYMENT_URL"
    }
}
