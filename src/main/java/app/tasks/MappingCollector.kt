/*
 * Runs a stored suspending scope-receiver block on the scope handed to invoke; StartedCollector
 * uses it.
 */
package app.tasks

import kotlinx.coroutines.CoroutineScope

class MappingCollector(
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
