package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import app.editor.BaseActivity
import app.ui.tools.RemoveBackgroundTool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// CropProcessor crops the mask into croppedBitmap (saved to croppedBitmapPath) and the photo into
// croppedMaskBitmap (saved to croppedMaskBitmapPath); these names say which is which.

/** The cropped photo; null until a crop finished. */
val CropUiModel.originalImage: Bitmap?
    get() = croppedMaskBitmap

/** Where the cropped photo was saved. */
val CropUiModel.originalPath: String?
    get() = croppedMaskBitmapPath

/** The cropped mask of the cut-out; null until a crop finished. */
val CropUiModel.resultImage: Bitmap?
    get() = croppedBitmap

/** Where the cropped mask was saved. */
val CropUiModel.resultPath: String?
    get() = croppedBitmapPath

/** The rectangle the crop took, in the photo's pixels. */
val CropUiModel.cropData: Rect?
    get() = cropRect

/**
 * A finished crop handed back to the remove-background editor: the cropped photo and mask, the
 * files they were saved to and the rectangle taken.
 */
data class CropResult(
    val originalImage: Bitmap,
    val originalPath: String,
    val resultImage: Bitmap,
    val resultPath: String,
    val cropRect: Rect?,
    val fromCrop: Boolean,
)

/** Keeps the latest [CropResult] for as long as the shared view model lives. */
class CropResultHolder : AutoCloseable {
    val result = MutableStateFlow<CropResult?>(null)

    override fun close() {
        result.value = null
    }

    companion object {
        const val KEY = "remove_background_crop_result"
    }
}

private val RemoveBackgroundTool.cropResultHolder: CropResultHolder
    get() = getCloseable(CropResultHolder.KEY)
        ?: CropResultHolder().also { addCloseable(CropResultHolder.KEY, it) }

/** The latest crop, for the editor to take up once it shows again; null before any crop. */
val RemoveBackgroundTool.cropResult: StateFlow<CropResult?>
    get() = cropResultHolder.result

/** Hands a finished crop to the editor screens; nothing happens without both bitmaps. */
fun RemoveBackgroundTool.setImages(
    originalImage: Bitmap?,
    originalPath: String,
    resultImage: Bitmap?,
    resultPath: String,
    cropData: Rect?,
    fromCrop: Boolean,
) {
    if (originalImage == null || resultImage == null) return
    cropResultHolder.result.value =
        CropResult(originalImage, originalPath, resultImage, resultPath, cropData, fromCrop)
}

/** Shows the host's loading dialog while a crop runs, titled by the string [messageRes] if any. */
class ShowCropProgress(
    private val messageRes: Int?,
    private val fragment: CropImageFragment,
) : suspend (@JvmSuppressWildcards CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val title = messageRes?.let { fragment.getString(it) }.orEmpty()
        (fragment.activity as? BaseActivity)?.showLoadingDialog(title)
    }
}

/** Closes the host's loading dialog once the crop is done. */
class HideCropProgress(
    private val fragment: CropImageFragment,
) : suspend (@JvmSuppressWildcards CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        (fragment.activity as? BaseActivity)?.dismissLoading()
    }
}
