/*
 * Moves the pager forward: from a page below 999 it animates to the next page, and otherwise it
 * jumps without animation to page pageCount.
 */
package app.home

import androidx.compose.foundation.pager.PagerState

class PagerAutoAdvanceJob(
    private val pageIndex: Int,
    private val pagerState: PagerState,
    private val pageCount: Int
) {
    suspend operator fun invoke() {
        if (pageIndex < 999) {
            pagerState.animateScrollToPage(pageIndex + 1)
        } else {
            pagerState.scrollToPage(pageCount)
        }
    }
}
