/*
 * Collects the flow with collectLatest, so each new value cancels the still-running action for the
 * previous one.
 */
package app.editor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class FlowCollectAction(
    private val flow: Flow<Any?>,
    private val action: (Any?) -> Any?
) {
    suspend fun run() {
        flow.collectLatest { action(it) }
    }
}
