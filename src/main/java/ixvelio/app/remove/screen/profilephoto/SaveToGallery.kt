package ixvelio.app.remove.screen.profilephoto

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoSizeUtils.toPhotoSize
import kotlinx.coroutines.CoroutineScope

/**
 * Draws the shown photo on a canvas of the print size of [photoInfo], filled with its colour: the
 * photo as wide as the canvas, against the top or bottom edge as its gravity says. Saves that to
 * the gallery (with the watermark when the screen shows one) and puts the outcome in the view
 * model's result; a photo that cannot be read leaves the result as it was.
 */
class SaveToGallery(
    val viewModel: ProfilePhotoViewModel,
    val photoInfo: ProfilePhotoInfo,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val photoUri = viewModel.imageState.value?.uri ?: viewModel.originUri
        val photo = viewModel.fileRepository.load(photoUri) ?: return
        val (width, height) = photoInfo.ratio.toPhotoSize()
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawColor(Color.parseColor(photoInfo.colorHex))
        val photoHeight = width * photo.height / photo.width.toFloat()
        val top = if (photoInfo.photoGravity == PhotoGravity.BOTTOM) height - photoHeight else 0f
        canvas.drawBitmap(photo, null, RectF(0f, top, width.toFloat(), top + photoHeight), Paint(Paint.FILTER_BITMAP_FLAG))
        photo.recycle()
        val saved = viewModel.fileRepository.saveBitmap(
            output, Bitmap.CompressFormat.JPEG, viewModel.watermarkEnabled.value
        )
        output.recycle()
        viewModel.result.value = SaveGalleryUiModel(saved?.savedUri, saved, photoInfo)
    }
}
