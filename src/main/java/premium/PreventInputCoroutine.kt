/*
 * Drives an endless auto-scroll of a lazy list. Each loop pass runs one animated 24 px scroll that
 * blocks user drags, then starts the next.
 */
package premium

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/** Keeps scrolling the list forever while blocking user scroll input. */
internal class PreventInputCoroutine(val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // A fresh FloatRef each pass resets the step tracking to zero.
            listState.scroll(MutatePriority.PreventUserInput, AnimationCoroutine(kotlin.jvm.internal.Ref.FloatRef()))
        }
    }
}
