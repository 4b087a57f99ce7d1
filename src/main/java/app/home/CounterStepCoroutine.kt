/*
 * Waits 283 ms, then animates to the next page, or jumps straight to target once step reaches 999.
 */
package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

suspend fun runCounterStep(step: Int, state: PagerState, target: Int) {
    delay(283L)
    if (step < 999) {
        state.animateScrollToPage(step + 1)
    } else {
        state.scrollToPage(target)
    }
}
