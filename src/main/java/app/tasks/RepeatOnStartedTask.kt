/*
 * Runs the block through ForwardingCollector every time the activity enters STARTED and cancels it
 * when the activity stops; run suspends until the activity is destroyed.
 */
package app.tasks

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedTask(
    private val activity: AppCompatActivity,
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ForwardingCollector(block).invoke(this)
        }
    }
}
