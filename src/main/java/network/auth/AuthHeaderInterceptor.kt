/*
 * Adds auth headers to each outgoing OkHttp request. For URLs containing the base endpoint string,
 * a missing Authorization or X-INTEGRITY-TOKEN header is filled from tokens stored through
 * BooleanUtils. A token within a minute of its stored expiry is fetched anew first, then saved
 * back with its new expiry. X-PURCHASE-TOKEN is added to every request, and X-FIREBASE-TOKEN
 * whenever the Firebase app named sign_in_firebase has a signed-in user.
 */
package network.auth

import android.app.Application
import v8.AppContextHolder
import app.constants3.ResourceKeys
import app.tasks.BooleanUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ixvelio.app.remove.R
import java.util.Calendar

internal class AuthHeaderInterceptor(
    private val tokenStore: AuthRepository,
    private val application: Application,
): Interceptor {

    /**
     * Matches by substring over the full URL, so any path or query under the base endpoint counts.
     */
    private fun isBaseEndpoint(request: Request):Boolean{
        val endPoint = request.url.toUrl().toString()
        val baseEndPoint = application.getString(R.string.base_endpoint)
        return endPoint.contains(baseEndPoint)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest = chain.request()
        val requestBuilder = newRequest.newBuilder()
        if (newRequest.headers["Authorization"].isNullOrEmpty() && isBaseEndpoint(newRequest)) {
            val expiredTime = BooleanUtils.getLong(AppContextHolder.getContext(), "ACCESS_TOKEN_EXPIRED_AT")

            // Refreshes when less than 60 s remain: with expiry 100_000 and now 50_000, the
            // difference 50_000 is below 60_000 and a fetch happens, and a past expiry gives a
            // negative difference that also refreshes.
            if (expiredTime - Calendar.getInstance().timeInMillis < 60_000L) {
                // If no token comes back, the original request goes on unchanged and skips the
                // integrity, purchase and Firebase headers too.
                val tokenRef = tokenStore.fetchAccessToken() ?: return chain.proceed(newRequest)
                requestBuilder.addHeader("Authorization", "Bearer ${tokenRef.token}")
                BooleanUtils.putString(AppContextHolder.getContext(), "ACCESS_TOKEN", tokenRef.token)
                BooleanUtils.putLong(AppContextHolder.getContext(), "ACCESS_TOKEN_EXPIRED_AT", tokenRef.expiredAt)
            } else {
                // A missing stored token still yields the header, as "Bearer " with nothing after
                // it.
                val currentToken = BooleanUtils.getString(AppContextHolder.getContext(), "ACCESS_TOKEN") ?: ""
                requestBuilder.addHeader("Authorization", "Bearer $currentToken")
            }
        }
        if((newRequest.headers["X-INTEGRITY-TOKEN"].isNullOrEmpty()) && isBaseEndpoint(newRequest)){
            val expiredTime = BooleanUtils.getLong(AppContextHolder.getContext(), "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT")
            if (expiredTime - Calendar.getInstance().timeInMillis < 60_000L) {
                // Blocks the OkHttp thread until the suspending integrity request ends, and a null
                // result leaves the header off.
                val tokenRef = runBlocking { requestIntegrityToken(tokenStore) }
                tokenRef?.let {
                    requestBuilder.addHeader("X-INTEGRITY-TOKEN", "Bearer ${it.token}")
                    BooleanUtils.putString(AppContextHolder.getContext(), ResourceKeys.INTEGRITY_TOKEN_TYPE, it.token)
                    BooleanUtils.putLong(AppContextHolder.getContext(), "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT", it.expiredAt)
                }
            } else {
                val currentToken = BooleanUtils.getString(AppContextHolder.getContext(), ResourceKeys.INTEGRITY_TOKEN_TYPE) ?: ""
                requestBuilder.addHeader("X-INTEGRITY-TOKEN", "Bearer $currentToken")
            }

        }

        val purchaseToken = BooleanUtils.getString(AppContextHolder.getContext(), "PURCHASE_TOKEN")
        requestBuilder.addHeader("X-PURCHASE-TOKEN", purchaseToken ?: "")
        // Add header X-FIREBASE-TOKEN when a user is signed in with Firebase

        FirebaseAuth.getInstance(FirebaseApp.getInstance("sign_in_firebase")).currentUser?.let {
            val firebaseToken = BooleanUtils.getString(AppContextHolder.getContext(), "FIREBASE_JWT_TOKEN")
            requestBuilder.addHeader("X-FIREBASE-TOKEN", firebaseToken ?: "")
        }
        return chain.proceed(requestBuilder.build())

    }

}
