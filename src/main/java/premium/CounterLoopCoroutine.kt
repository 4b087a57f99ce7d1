package premium

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** After a short delay moves to the next index; from 999 on it jumps back to 500. */
internal class CounterLoopCoroutine(val index: Int, val state: PagerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs once per launch, and the wait comes before the index changes.
        delay(283L)
        // Example: 998 leads to 999, and 999 leads back to 500, so from 500 onward the index
        // cycles through 500..999.
        if (index < 999) {
            state.animateScrollToPage(index + 1)
        } else {
            state.scrollToPage(500)
        }
    }
}
