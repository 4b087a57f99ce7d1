/*
 * Answers OkHttp authentication challenges by rebuilding the failed request with fresh
 * Authorization and X-INTEGRITY-TOKEN headers. It first reuses tokens already stored by another
 * request and gives up once the response chain shows an earlier attempt. Otherwise it fetches
 * whichever token has reached its stored expiry and saves it through BooleanUtils before retrying.
 */
package network.auth

import v8.AppContextHolder
import app.tasks.BooleanUtils
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class TokenAuthenticator (
    private val tokenStore: AuthRepository
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // Locking on the instance makes concurrent challenges take turns, so a later one sees
        // tokens stored by an earlier refresh instead of fetching again.
        synchronized(this) {
            // "Bearer abc" becomes "abc", and an absent header becomes an empty string, as does a
            // missing stored token below.
            val oldToken = response.request.headers["Authorization"]?.removePrefix("Bearer")?.trim() ?: ""
            val oldIntegrityToken = response.request.headers["X-INTEGRITY-TOKEN"]?.removePrefix("Bearer")?.trim() ?: ""
            //compare sharefrence data token if it is same or not
            val newToken = BooleanUtils.getString(AppContextHolder.getContext(), "ACCESS_TOKEN") ?: ""
            val newIntergrityToken = BooleanUtils.getString(AppContextHolder.getContext(), "INTEGRITY_ACCESS_TOKEN") ?: ""
            // A mismatch means the stored tokens differ from those sent, so the request is retried
            // with the stored pair without fetching.
            if (newToken != oldToken || newIntergrityToken != oldIntegrityToken) {
                return response.request.newBuilder()
                    .removeHeader("Authorization")
                    .addHeader("Authorization", "Bearer $newToken")
                    .removeHeader("X-INTEGRITY-TOKEN")
                    .addHeader("X-INTEGRITY-TOKEN", "Bearer $newIntergrityToken")
                    .build()
            }

            // Counts this response plus each prior one, and a count above 1 means an earlier
            // response already led to this request, so null stops further retries.
            var t_count = 1
            var nb: Response? = response
            while (nb?.priorResponse != null) {
                t_count++
                nb = nb.priorResponse
            }
            if (t_count > 1) {
                return null
            }
            // Sync the time source before reading it, and once more if it has no time yet
            tokenStore.timeSource.synchronizer.sync()
            // expiredTime holds the current time from the time source, with the system clock as
            // last resort, and a token counts as expired once this reaches its stored expiry.
            var expiredTime = tokenStore.timeSource.currentTimeMs() ?: run {
                tokenStore.timeSource.synchronizer.sync()
                tokenStore.timeSource.currentTimeMs() ?: System.currentTimeMillis()
            }

            //if access token and integrity token expired, refresh them
            val new_integrity_token =
                if (expiredTime >= BooleanUtils.getLong(AppContextHolder.getContext(), "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT")) {
                    val tokenRef = runBlocking {
                        requestIntegrityToken(tokenStore)
                    }
                    tokenRef?.let {
                        val token = it.token
                        BooleanUtils.putString(AppContextHolder.getContext(), "INTEGRITY_ACCESS_TOKEN", token)
                        BooleanUtils.putLong(
                            AppContextHolder.getContext(),
                            "INTEGRITY_ACCESS_TOKEN_EXPIRED_AT",
                            it.expiredAt
                        )
                    }
                    tokenRef
                } else {
                    null
                }

            val new_token = if (expiredTime >= BooleanUtils.getLong(
                    AppContextHolder.getContext(),
                    "ACCESS_TOKEN_EXPIRED_AT"
                )
            ) {
                val tokenRef = tokenStore.fetchAccessToken()
                tokenRef?.let {
                    val token = it.token
                    BooleanUtils.putString(AppContextHolder.getContext(), "ACCESS_TOKEN", token)
                    BooleanUtils.putLong(AppContextHolder.getContext(), "ACCESS_TOKEN_EXPIRED_AT", it.expiredAt)
                }
                tokenRef
            } else {
                null
            }

            // With no new token, the request is retried unchanged.
            if (new_integrity_token == null && new_token == null) {
                return response.request.newBuilder().build()
            }

            //update to request
            val retReq = response.request.newBuilder()
            new_token?.let {
                retReq.removeHeader("Authorization")
                retReq.addHeader("Authorization", "Bearer ${it.token}")
            }
            new_integrity_token?.let {
                retReq.removeHeader("X-INTEGRITY-TOKEN")
                retReq.addHeader("X-INTEGRITY-TOKEN", "Bearer ${it.token}")
            }
            return retReq.build()
        }
    }
}
