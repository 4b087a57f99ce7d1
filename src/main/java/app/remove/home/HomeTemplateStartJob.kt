package app.remove.home

import kotlinx.coroutines.CoroutineScope

/** Loads the first page of the template categories the cut-out home offers. */
class HomeTemplateStartJob(
    private val fragment: HomeTemplateFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel().loadMore()
    }
}
