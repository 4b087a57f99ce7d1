/*
 * Emits one empty list to the given flow collector.
 */
package minebex

import kotlinx.coroutines.flow.FlowCollector

internal object EmptyListEmitter {
    suspend operator fun invoke(collector: FlowCollector<List<Any>>) {
        collector.emit(emptyList())
    }
}
