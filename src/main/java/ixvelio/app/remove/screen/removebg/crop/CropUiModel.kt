/*
 * Crop screen state: ratio choices, cropped bitmaps with their saved paths, the crop rectangle,
 * and a progress value CropProcessor resets to null.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import loading.LoadingState

data class CropUiModel(
    val ratios: List<CropRatio> = emptyList(),
    val croppedBitmap: Bitmap? = null,
    val croppedMaskBitmap: Bitmap? = null,
    val cropRect: Rect? = null,
    val croppedBitmapPath: String? = null,
    val croppedMaskBitmapPath: String? = null,
    val progressLoading: LoadingState? = null
)
