/*
 * Runs resizeToMax on the IO dispatcher and returns its result typed as Any, while the caller
 * suspends.
 */
package app.preload

import android.graphics.Bitmap
import app.tasks.resizeToMax
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapResizer {
    suspend fun resizeBitmap(bitmap: Bitmap, size: Int): Any =
        withContext(Dispatchers.IO) {
            bitmap.resizeToMax(size)
        }
}
