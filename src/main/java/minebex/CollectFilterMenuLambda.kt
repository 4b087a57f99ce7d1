/*
 * Collects the view model's lutState flow and shows each emitted list as the filter menu view's
 * tabs.
 */
package minebex

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.minebex.MineBexActivity

class CollectFilterMenuLambda(
    private val activity: MineBexActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 makes DelegatingCollector call setFilterTabs with each value.
        activity.viewModel.lutState.collect(
            DelegatingCollector(
                target = activity.binding.filterLayout.filterMenu.filterMenuView,
                kind = 0,
            )
        )
    }
}
