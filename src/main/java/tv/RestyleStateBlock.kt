package tv

import ixvelio.app.remove.screen.restyle.RestyleActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block the restyle screen runs while it is started (see collectLifecycle): it collects the
 * view model's state into the screen until the screen stops. [completion] is the continuation the
 * block was created with, null for a new one; the block does not use it.
 */
class RestyleStateBlock(
    private val activity: RestyleActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the view model's uiState is collected; each state is shown.
        activity.viewModel().uiState.collect { state -> activity.updateUi(state) }
    }
}
