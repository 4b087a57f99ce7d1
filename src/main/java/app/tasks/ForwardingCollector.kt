/*
 * Runs a stored suspending scope-receiver block on the scope passed to invoke.
 */
package app.tasks

import kotlinx.coroutines.CoroutineScope

class ForwardingCollector(
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
