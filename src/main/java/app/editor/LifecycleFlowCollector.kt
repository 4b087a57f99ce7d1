/*
 * Runs the flow collection only while the lifecycle is at least minState: collection is cancelled
 * when the lifecycle drops below that state and restarts when it returns, and run() suspends until
 * the lifecycle is destroyed.
 */
package app.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val action: (Any?) -> Any?
) {
    suspend fun run() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
            FlowCollectAction(flow, action).run()
        }
    }
}
