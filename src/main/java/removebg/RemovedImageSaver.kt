package removebg

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import app.enhance.ImageProcessor
import geometry.BoxRectUtils
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/**
 * Turns a background removal into the files the cut-out screens work on: the original image, the
 * full-size cut-out, its mask, and the object and its mask cropped to the object's box.
 *
 * @param imageProcessor writes the files to the app's temp directory.
 */
class RemovedImageSaver(val imageProcessor: ImageProcessor) {

    /**
     * Saves the pieces of a removal and returns them together; null when the cut-out can't be
     * read or a file can't be written.
     *
     * @param removedUri the original image with its background made transparent, at full size.
     * @param box where the object sits: left, top, right and bottom in pixels of the original.
     *   Missing or empty, the whole image counts as the object.
     * @param originUri the image the background was removed from.
     * @param label the name the server gave the object.
     */
    fun saveRemovedImage(removedUri: Uri, box: List<Int>?, originUri: Uri, label: String?): RemovedImageData? {
        val removed = imageProcessor.decodeFile(removedUri.path.orEmpty()) ?: return null
        val originBox = Rect(0, 0, removed.width, removed.height)
        // The box is kept inside the image, so a box reaching past an edge still crops.
        val objectBox = box?.let { BoxRectUtils.toIntRect(it) }
            ?.takeIf { it.intersect(originBox) && !it.isEmpty }
            ?: Rect(originBox)

        val mask = maskOf(removed)
        val maskUri = imageProcessor.saveBitmapToUri(mask, Bitmap.CompressFormat.PNG) ?: return null
        val objectUri = imageProcessor.saveBitmapToUri(crop(removed, objectBox), Bitmap.CompressFormat.PNG)
            ?: return null
        val objectMaskUri = imageProcessor.saveBitmapToUri(crop(mask, objectBox), Bitmap.CompressFormat.PNG)
            ?: return null
        return RemovedImageData(originUri, maskUri, objectUri, objectMaskUri, removedUri, label, originBox, objectBox)
    }

    /** The mask of a cut-out: white where the cut-out is opaque, black where it is transparent. */
    private fun maskOf(cutOut: Bitmap): Bitmap {
        val mask = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        canvas.drawColor(Color.BLACK)
        // Drawing the cut-out's alpha as white over black gives a grey level per pixel equal to
        // the cut-out's opacity.
        val whiteLayer = Bitmap.createBitmap(cutOut.width, cutOut.height, Bitmap.Config.ARGB_8888)
        Canvas(whiteLayer).apply {
            drawColor(Color.WHITE)
            drawBitmap(cutOut, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
        }
        canvas.drawBitmap(whiteLayer, 0f, 0f, null)
        whiteLayer.recycle()
        return mask
    }

    private fun crop(source: Bitmap, box: Rect): Bitmap =
        Bitmap.createBitmap(source, box.left, box.top, box.width(), box.height())
}
