package network.auth

import android.util.Base64
import android.util.Log
import com.google.android.play.core.integrity.IntegrityManagerFactory
import ixvelio.app.remove.network.model.IntegrityTokenRequest
import ixvelio.app.remove.network.model.TokenResponse
import java.security.SecureRandom
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import org.koin.core.context.GlobalContext
import com.google.android.play.core.integrity.IntegrityTokenRequest as PlayIntegrityTokenRequest

private const val TAG = "IntegrityToken"

/** Random bytes in each request's nonce; Play Integrity needs at least 16. */
private const val NONCE_BYTES = 24

/**
 * Asks Play Integrity for a verdict token about this app and device, then exchanges it through
 * [NoAuthApi] for the backend's integrity access token. The nonce sent to Play Integrity goes to
 * the backend as the request hash, so the backend can match the verdict to this request.
 *
 * Returns null when Play Integrity is unavailable or refuses, when the backend cannot be reached,
 * or when it refuses the verdict.
 *
 * @param authRepository gives the application context Play Integrity is bound to.
 */
suspend fun requestIntegrityToken(authRepository: AuthRepository): TokenResponse? {
    return try {
        val nonce = newNonce()
        val integrityManager = IntegrityManagerFactory.create(authRepository.application)
        val verdict = integrityManager.requestIntegrityToken(
            PlayIntegrityTokenRequest.builder().setNonce(nonce).build()
        ).await()
        // NoAuthApi is the singleton the Koin module registers; it goes through the client
        // without the auth interceptor, so this exchange cannot recurse into it.
        val noAuthApi = GlobalContext.get().get<NoAuthApi>()
        val response = noAuthApi.exchangeIntegrityToken(IntegrityTokenRequest(verdict.token(), nonce))
        if (response.isSuccessful) response.body() else null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w(TAG, "Integrity token request failed", e)
        null
    }
}

/** A fresh random nonce, Base64 web-safe without wrapping or padding, as Play Integrity expects. */
private fun newNonce(): String {
    val bytes = ByteArray(NONCE_BYTES)
    SecureRandom().nextBytes(bytes)
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
