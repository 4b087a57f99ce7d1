package app.home

import androidx.compose.foundation.pager.PagerState

class PagerAutoAdvanceJob(
    private val pageIndex: Int,
    private val pagerState: PagerState,
    private val pageCount: Int
) {
    suspend operator fun invoke() {
        // From index 999 upward, this passes pageCount instead of pageIndex + 1.
        if (pageIndex < 999) {
            f0.g0_2.g(pagerState, pageIndex + 1)
        } else {
            f0.g0_2.t(pagerState, pageCount)
        }
    }
}
