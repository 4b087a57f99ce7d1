/*
 * Loads the bitmap at the data's object URI, makes it the original and restarts rendering. A null
 * load changes nothing.
 */
package app.norvitra.tasks

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

internal class LoadBitmapCoroutine(
    private val host: NorviTraViewModel,
    private val data: NorviTraRemovedImageData
) {
    suspend fun invoke(scope: CoroutineScope) {
        host.bitmapHandler.loadBitmap(data.objectUri)?.let {
            host.originalBitmap = it
            host.restartRendering()
        }
    }
}
