/*
 * Feeds each flow value to the block via InvokeLambda using collectLatest; run suspends until the
 * flow ends or is cancelled.
 */
package app.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class LaunchCollector<T>(
    private val flow: Flow<T>,
    private val block: (T) -> Unit
) {

    suspend fun run() {
        val action = InvokeLambda(block)
        flow.collectLatest { action(it) }
    }
}
