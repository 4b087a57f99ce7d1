package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The composer-level work behind a layout node's property updates and a launched effect, for
 * composable code written against the composer directly.
 */
object Effects {

    /**
     * Sets a property of the node being composed: runs [setter] on the node with [value] when the
     * node is new or [value] differs from the one set last time, and remembers [value].
     */
    @JvmStatic
    fun <N, V> set(value: V, setter: Function2<N, V, Unit>, composer: Composer) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply<V, N>(value) { setter.invoke(this, it) }
        }
    }

    /**
     * Runs [block] in a coroutine for as long as this point of the composition stays with the
     * same [key]: a changed key cancels the running block and starts it again, and leaving the
     * composition cancels it.
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun launch(key: Any?, block: Function2<*, *, *>, composer: Composer) {
        val keyChanged = composer.changed(key)
        val remembered = composer.rememberedValue()
        if (keyChanged || remembered === Composer.Empty) {
            @Suppress("UNCHECKED_CAST")
            val task = block as suspend CoroutineScope.() -> Unit
            composer.updateRememberedValue(LaunchedTask(CoroutineScope(composer.applyCoroutineContext), task))
        }
    }

    /** Starts [task] when remembered by the composition and cancels it when forgotten. */
    private class LaunchedTask(
        private val scope: CoroutineScope,
        private val task: suspend CoroutineScope.() -> Unit,
    ) : RememberObserver {

        private var job: Job? = null

        override fun onRemembered() {
            job?.cancel()
            job = scope.launch(block = task)
        }

        override fun onForgotten() {
            job?.cancel()
            job = null
        }

        override fun onAbandoned() {
            job?.cancel()
            job = null
        }
    }
}
