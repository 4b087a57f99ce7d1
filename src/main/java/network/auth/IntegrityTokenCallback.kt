/*
 * Resumes a waiting coroutine with the token string taken from a StandardIntegrityToken, so a
 * callback-based token request can be awaited as a suspending call.
 */
package network.auth

import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityToken
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class IntegrityTokenCallback(
    private val continuation: CancellableContinuation<String>
) : Function1<StandardIntegrityToken, Unit> {
    override fun invoke(tokenResponse: StandardIntegrityToken) {
        continuation.resume(tokenResponse.token())
    }
}
