/*
 * Reloads two earlier crop results from their saved paths, clamps the crop rectangle to the mask
 * bitmap, crops both concurrently, then saves them and publishes the bitmaps, rect and paths to
 * uiState. Every load, crop and save runs as a pair of async children of the calling scope, while
 * progressLoading is set only for the crop-and-save stretch.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import loading.LoadingState

class CropProcessor(
    private val cropRect: Rect?,
    private val viewModel: CropViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        val maskBitmap = async {
            viewModel.processor.loadBitmap(path = viewModel.croppedMaskBitmapPath.orEmpty())
        }

        val originalBitmap = async {
            viewModel.processor.loadBitmap(path = viewModel.croppedBitmapPath.orEmpty())
        }

        val bitmapMask = maskBitmap.await()
        val bitmapOriginal = originalBitmap.await()
        // If either load fails or there is no rect, nothing is cropped and progressLoading is
        // never set, so returning here skips the final reset.
        if (bitmapMask == null || bitmapOriginal == null || cropRect == null) {
            viewModel.runWithTimeout(1400, CropBitmap(cropRect))
            return
        }
        viewModel.uiState.update {
            it.copy(
                progressLoading = LoadingState(0)
            )
        }
        // Clamp the crop rectangle to the bounds of the loaded bitmap
        cropRect.set(
            max(cropRect.left, 0),
            max(cropRect.top, 0),
            min(bitmapMask.width, cropRect.right),
            min(bitmapMask.height, cropRect.bottom)
        )
        // Both crops are clamped to the mask bitmap's size: an 800x600 bitmap turns rect (-20, 10,
        // 900, 500) into (0, 10, 800, 500).
        val croppedBitmap = async {
            CropBitmapTask(viewModel, bitmapMask, cropRect).invoke(this)
        }
        val croppedMaskBitmap = async {
            CropBitmapPreview(viewModel, bitmapOriginal, cropRect).invoke(this)
        }
        val bitmap = croppedBitmap.await()
        val cropBitmapPreview = croppedMaskBitmap.await()
        // A failed crop takes the same fallback as a failed load, but still falls through to
        // recycling and the progress reset.
        if (bitmap == null || cropBitmapPreview == null) {
            viewModel.runWithTimeout(1400, CropBitmap(cropRect))
        } else {
            val bitmapFile = async {
                SaveBitmapTask(
                    viewModel,
                    bitmap = bitmap
                ).invoke(this)
            }
            val maskBitmapFile = async {
                viewModel.processor.saveBitmap(
                    cropBitmapPreview,
                    fileName = "mask_bitmap"
                )
            }
            // The update waits for both saves, so the stored paths are the ones the next run will
            // load from.
            viewModel.uiState.update {
                it.copy(
                    croppedBitmap = bitmap,
                    croppedMaskBitmap = cropBitmapPreview,
                    cropRect = cropRect,
                    croppedBitmapPath = bitmapFile.await(),
                    croppedMaskBitmapPath = maskBitmapFile.await()
                )
            }
        }
        // Release the source bitmaps unless they are identical to their cropped results
        if (!bitmapMask.sameAs(bitmap)) {
            // sameAs compares dimensions, config and pixels; a null crop result never matches, so
            // the source is released.
            bitmapMask.recycle()
        }

        if (!bitmapOriginal.sameAs(cropBitmapPreview)) {
            bitmapOriginal.recycle()
        }
        viewModel.uiState.update {
            it.copy(
                progressLoading = null
            )
        }
    }
}
