/*
 * Draws one page of the home banner pager. The page index wraps over the item list with a modulo,
 * so a pager with more pages than items cycles through them, and HiddenBanner pages draw nothing.
 * Static and timed banners each get a card marked selected when the page is the pager's current
 * one, an action lambda remembered per coroutine context, page, pager state and startIndex, and a
 * click lambda remembered per navigator.
 */
package app.home

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import banner.HiddenBanner
import banner.HomeBanner
import banner.StaticBanner
import banner.TimedBanner
import bannerui.StaticBannerCard
import bannerui.TimedBannerCard

class HomePagerItemContent(
    private val items: List<HomeBanner>,
    private val pagerState: PagerState,
    private val coroutineContextHolder: kotlinx.coroutines.internal.ContextScope,
    private val startIndex: Int
) {
    @Composable
    operator fun invoke(pager: PagerScope, page: Int) {
        // Example: with 3 items, page 7 shows items[1]; an empty list throws ArithmeticException
        // from the modulo by zero, so items must not be empty.
        val item = items[page % items.size]
        when (item) {
            is HiddenBanner -> {
            }
            is StaticBanner -> {
                // The navigator comes from the composition local, so the click lambda is rebuilt
                // only when a different navigator is provided.
                val p = ScreenKeys.localHomeNavigator.current
                val selected = pagerState.currentPage == page
                // The keys include page and startIndex, so the lambda is rebuilt when either
                // changes. The first constructor argument is 0 here and 1 in the timed branch.
                val onAction = remember(coroutineContextHolder, page, 1000, pagerState, startIndex) {
                    LaunchCounterLambda(0, coroutineContextHolder, page, pagerState, startIndex)
                }
                val onClick = remember(p) { NavigationActionLambda(p, 0) }

                StaticBannerCard(item, onAction, selected, onClick, null)
            }
            is TimedBanner -> {
                val p = ScreenKeys.localHomeNavigator.current
                val selected = pagerState.currentPage == page
                val onAction = remember(coroutineContextHolder, page, 1000, pagerState, startIndex) {
                    LaunchCounterLambda(1, coroutineContextHolder, page, pagerState, startIndex)
                }
                val onClick = remember(p) { NavigationActionLambda(p, 1) }

                TimedBannerCard(item, selected, onAction, onClick, null)
            }
        }
    }
}
