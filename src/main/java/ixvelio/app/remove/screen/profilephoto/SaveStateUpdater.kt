/*
 * Runs a gallery save: it marks the UI as loading, runs SaveToGallery on the IO dispatcher and
 * waits for it to finish. Only then is the state reset to default.
 */
package ixvelio.app.remove.screen.profilephoto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveStateUpdater(
    val viewModel: ProfilePhotoViewModel,
    val photoInfo: ProfilePhotoInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setLoading(false)
        withContext(Dispatchers.IO, SaveToGallery(viewModel, photoInfo))
        viewModel.finishLoading()
    }
}
