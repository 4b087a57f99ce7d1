package app.remove.home

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the cut-out home's list: the controller goes to the list, and the last category row asks
 * the view model for the next page.
 */
class HomeTemplateViewJob(
    private val fragment: HomeTemplateFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = fragment.controller()
        controller.loadMoreCallback = { fragment.viewModel().loadMore() }
        fragment.binding.rcvHomeService.setController(controller)
    }
}
