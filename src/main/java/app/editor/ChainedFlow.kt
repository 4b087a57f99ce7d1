package app.editor

import app.flow.SwitchingFlowCollector
import app.remove.holder.ImageHolder
import app.flow2.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The kind sets the expected source type: 0 is a StateFlow with an EditorViewModel, 1 is a
 * SharedFlow with an ImageHolder, and anything else is a plain flow.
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
            0 -> (source as StateFlow<Any?>).collect(SwitchingFlowCollector(1, collector, extra as EditorViewModel))
            1 -> {
                val wrapped = SwitchingFlowCollector(4, extra as ImageHolder, collector)
                try {
                    (source as SharedFlow<Any?>).collect(wrapped)
                } catch (e: a_2) {
                    // The wrapped collector stops the collection by aborting; other aborts pass on
                    if (e.a !== wrapped) throw e
                }
            }
            else -> source.collect(SwitchingFlowCollector(6, collector, extra))
        }
    }
}
