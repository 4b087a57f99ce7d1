/*
 * Moves the thumbnail load for one asset onto Dispatchers.IO and returns the PainterState it
 * produces to the collecting coroutine.
 */
package app.picker.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediapicker.library.SnapAsset

class ThumbnailLoadAction(val painter: VideoThumbnailPainter) {
    suspend operator fun invoke(item: SnapAsset): PainterState {
        return withContext(Dispatchers.IO) {
            ThumbnailLoadCoroutine(this@ThumbnailLoadAction.painter, item).invoke()
        }
    }
}
