/*
 * Crops a bitmap to the given rectangle off the main thread by running CropBitmapCoroutine inside
 * withContext on the IO dispatcher. The caller suspends until the crop block finishes and then
 * resumes on its own dispatcher with the block's bitmap, which may be null. The stored view model
 * is kept but plays no part in the crop.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.enhance.CropBitmapCoroutine

class CropBitmapPreview(
    private val viewModel: CropViewModel,
    private val bitmap: Bitmap,
    private val cropRect: Rect
) : suspend (@JvmSuppressWildcards CoroutineScope) -> Bitmap? {
    override suspend fun invoke(p1: CoroutineScope): Bitmap? {
        return withContext(
            Dispatchers.IO,
            CropBitmapCoroutine(
                bitmap,
                cropRect,
                null
            ) as suspend CoroutineScope.() -> Bitmap?
        )
    }
}
