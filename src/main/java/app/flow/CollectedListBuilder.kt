/*
 * Collects the source flow into a fresh list, keeping the given boolean state true while any focus
 * start remains unmatched.
 */
package app.flow

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class CollectedListBuilder(val source: LazyInitializers, val state: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val list = mutableListOf<UserInteraction>()
    val collector = SwitchingFlowCollector(0, list, state)
    source.flow.collect(collector)
  }
}
