/*
 * Feeds each albums state to AlbumsUpdater; collectLatest cancels an unfinished update when a
 * newer state arrives.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ImagePickerStateCollector2(
    val activity: ImagePickerActivity
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.albumsState.collectLatest(AlbumsUpdater(activity))
    }
}
