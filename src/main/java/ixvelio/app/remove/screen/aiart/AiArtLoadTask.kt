/*
 * The load of the AI art styles as a coroutine block. The loading view's retry launches it in the
 * view model's scope, so the styles load again as they first did in the view model's init.
 */
package ixvelio.app.remove.screen.aiart

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * [continuation] is the coroutine the block was made for; launch gives the block its own, so
 * callers pass null.
 */
class AiArtLoadTask(
    private val viewModel: AnimeViewModel,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadInitial(scope)
    }
}
