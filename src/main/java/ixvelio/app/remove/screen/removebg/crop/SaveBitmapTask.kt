/*
 * Saves a bitmap on the IO dispatcher by running SaveBitmapCoroutine with the view model's bitmap
 * processor and the fixed name "edit_bitmap". The caller suspends until it finishes and receives
 * the block's string result, which may be null.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.enhance.SaveBitmapCoroutine

class SaveBitmapTask(
    private val viewModel: CropViewModel,
    private val bitmap: Bitmap
) : suspend (@JvmSuppressWildcards CoroutineScope) -> String? {
    override suspend fun invoke(p1: CoroutineScope): String? {
        return withContext(
            Dispatchers.IO,
            SaveBitmapCoroutine(
                viewModel.bitmapProcessor,
                bitmap,
                "edit_bitmap",
                null
            ) as suspend CoroutineScope.() -> String?
        )
    }
}
