/*
 * Wraps a source flow and chooses how to collect it by mode. Modes 0, 1 and 2, and any other value
 * except 3, wrap the downstream collector in a SwitchableCollector with a fixed code: 2, 3, 4 or
 * 15. Mode 3 collects through jq.e0_2 with fresh state and a private token, and finishes normally
 * when aborted with that token.
 */
package app.passport

import collectors.SwitchableCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class SwitchableFlow(
    private val source: Flow<*>,
    private val mode: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> source.collect(SwitchableCollector(collector, 2))

            1 -> source.collect(SwitchableCollector(collector, 3))

            2 -> source.collect(SwitchableCollector(collector, 4))

            3 -> collectUntilAborted(collector)

            else -> source.collect(SwitchableCollector(collector, 15))
        }
    }

    // Ends quietly when the downstream collector aborts with this call's own token
    private suspend fun collectUntilAborted(collector: FlowCollector<Any?>) {
        // A new token per collect call means an abort raised by a different collection is
        // rethrown, not swallowed.
        val token = Any()
        val state = kotlin.jvm.internal.z_2()
        try {
            source.collect(jq.e0_2(state, collector, token))
        } catch (abort: AbortFlowException) {
            if (abort.owner !== token) throw abort
        }
    }
}
