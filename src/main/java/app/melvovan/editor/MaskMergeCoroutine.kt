package app.melvovan.editor

import android.graphics.Bitmap
import android.graphics.Rect
import app.enhance.ImageProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Brings a saved editor step into [viewModel]: the image at [editingBitmapPath] and the mask at
 * [maskBitmapPath] are decoded off the main thread, both cut to [cropRect] when there is one, and
 * become the state with their paths. A file that cannot be read keeps the state's bitmap.
 */
class MaskMergeCoroutine(
    private val viewModel: CreateViewModel,
    private val editingBitmapPath: String,
    private val maskBitmapPath: String,
    private val cropRect: Rect?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val editingBitmap = withContext(Dispatchers.IO) {
            ImageProcessor.decodeBitmap(editingBitmapPath)?.let { crop(it) }
        }
        val maskBitmap = withContext(Dispatchers.IO) {
            ImageProcessor.decodeBitmap(maskBitmapPath)?.let { crop(it) }
        }
        viewModel.uiState.update {
            it.copy(
                editingBitmap = editingBitmap ?: it.editingBitmap,
                maskBitmap = maskBitmap ?: it.maskBitmap,
                editingBitmapPath = editingBitmapPath,
                maskBitmapPath = maskBitmapPath,
            )
        }
    }

    /** [bitmap] cut to the crop rect, kept within the bitmap; the bitmap itself with no rect. */
    private fun crop(bitmap: Bitmap): Bitmap {
        val rect = Rect(cropRect ?: return bitmap)
        if (!rect.intersect(0, 0, bitmap.width, bitmap.height)) return bitmap
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    }
}
