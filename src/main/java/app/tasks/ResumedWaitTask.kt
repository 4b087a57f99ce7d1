package app.tasks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed

class ResumedWaitTask(
    private val lifecycleOwner: LifecycleOwner,
    private val block: () -> Unit
) {

    // Runs the block once the lifecycle is at least RESUMED
    suspend fun run() {
        // Runs at once if already resumed, otherwise suspends until the lifecycle reaches RESUMED.
        lifecycleOwner.lifecycle.withResumed(SwitchableLambda(block, 0))
    }
}
