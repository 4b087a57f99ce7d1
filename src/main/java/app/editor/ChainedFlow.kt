package app.editor

import app.flow.RemainingCountCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

/**
 * The kind sets the expected source type: 0 is a StateFlow with an EditorViewModel, 1 is a
 * SharedFlow with a predicate, and anything else is a plain flow with a side action.
 */
internal class ChainedFlow(
    private val source: Flow<*>,
    private val extra: Any?,
    private val kind: Int
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // If the kind does not match the source or extra type, these casts throw
            // ClassCastException.
            0 -> (source as StateFlow<Any?>).collect(RemainingCountCollector(collector, extra as EditorViewModel))
            // The first value failing the predicate ends collection, and that value is not forwarded.
            1 -> (source as SharedFlow<Any?>).takeWhile { (extra as suspend (Any?) -> Boolean)(it) }.collect(collector)
            // The side action runs before forwarding, so if it throws, the value is never emitted.
            else -> source.onEach { (extra as suspend (Any?) -> Unit)(it) }.collect(collector)
        }
    }
}
