/*
 * Collects the view model's error flow and forwards each error to the fragment's handleError,
 * cancelling a handler still running when the next error comes.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectErrors(private val fragment: CropImageFragment) :
    suspend (@JvmSuppressWildcards CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.errors.collectLatest(fragment::handleError)
    }
}
