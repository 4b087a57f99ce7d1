/*
 * Collects the fragment's crop state flow and passes each state to HandleCropState; collectLatest
 * cancels an unfinished handler when a newer state arrives.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectCropState(private val fragment: CropImageFragment) :
    suspend (@JvmSuppressWildcards CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.state.collectLatest(HandleCropState(fragment, p1))
    }
}
