/*
 * Loads the mask bitmap for a label off the main thread, then passes it to updateBitmap.
 */
package app.preload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RemoveObjectViewModel.maskBitmapCoroutine(label: String) {
    val bitmap = withContext(Dispatchers.IO) {
        loadMaskBitmap(label)
    }
    updateBitmap(bitmap)
}
