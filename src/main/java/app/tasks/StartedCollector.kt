/*
 * Fragment counterpart of RepeatOnStartedTask: the block runs via MappingCollector whenever the
 * fragment is STARTED and is cancelled when it stops.
 */
package app.tasks

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class StartedCollector(
    private val fragment: Fragment,
    private val block: suspend CoroutineScope.() -> Unit
) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MappingCollector(block).invoke(this)
        }
    }
}
