/*
 * Runs CropBitmapCoroutine on the IO dispatcher to crop the bitmap to cropRect, suspending the
 * caller until it completes and returning the block's nullable bitmap. Apart from its name it
 * matches CropBitmapPreview, so both crop the same way. The view model is held but not read here.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.enhance.CropBitmapCoroutine

class CropBitmapTask(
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
