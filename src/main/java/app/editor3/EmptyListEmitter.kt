/*
 * Emits the list returned by defaultList() to the wrapped collector.
 */
package app.editor3

import ec.defaultList
import kotlinx.coroutines.flow.FlowCollector

class EmptyListEmitter(
    private val value: FlowCollector<List<SelectedVideoMetaData>>
) {

    suspend fun emitEmpty() = value.emit(defaultList())

}
