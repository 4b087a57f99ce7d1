/*
 * Collects the flow into the block only while the owner is at least lifecycleState, starting a new
 * LaunchCollector on each entry and cancelling it on exit.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleCollector<T>(
    private val owner: LifecycleOwner,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<T>,
    private val block: (T) -> Unit
) {

    suspend fun run() {
        owner.lifecycle.repeatOnLifecycle(lifecycleState) {
            LaunchCollector(flow, block).run()
        }
    }
}
