package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow with [action] while [owner] is at least STARTED: collection stops when the
 * owner stops and starts again (from the flow's start) when it is started again. The job ends
 * with the owner.
 */
fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    launchWhenState(owner, Lifecycle.State.STARTED, action)

/**
 * Collects this flow with [action] while [owner] is at least in [state]; see [collectIn].
 */
fun <T> Flow<T>.launchWhenState(owner: LifecycleOwner, state: Lifecycle.State, action: suspend (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            collect { action(it) }
        }
    }
