/*
 * Bridges a callback-style API to coroutines: when invoked with a StandardIntegrityTokenProvider,
 * it resumes the waiting continuation with it, so the suspended caller receives the provider.
 */
package network.auth

import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class IntegrityProviderCallback(
    private val continuation: CancellableContinuation<StandardIntegrityTokenProvider>
) : Function1<StandardIntegrityTokenProvider, Unit> {
    override fun invoke(tokenProvider: StandardIntegrityTokenProvider) {
        continuation.resume(tokenProvider)
    }
}
