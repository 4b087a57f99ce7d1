package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/** Cuts pictures by a mask and scales them, for laying an enhanced area over a picture. */
object BitmapOps {

    /**
     * [bitmap] kept only where [mask] is opaque, the mask stretched over the whole bitmap.
     *
     * @param config the output's pixel format; null for ARGB_8888.
     */
    fun maskBitmap(bitmap: Bitmap, mask: Bitmap, config: Bitmap.Config?): Bitmap? =
        drawMasked(bitmap, mask, config ?: Bitmap.Config.ARGB_8888, PorterDuff.Mode.DST_IN)

    /** [bitmap] scaled to [width], its height keeping the aspect ratio. */
    fun scaleToWidth(bitmap: Bitmap, width: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, maxOf(1, Math.round(bitmap.height * width / bitmap.width.toFloat())), true)

    /** [bitmap] with the opaque area of [mask] cut out of it, the mask stretched over the bitmap. */
    fun cropByOffsets(bitmap: Bitmap, mask: Bitmap): Bitmap? =
        drawMasked(bitmap, mask, Bitmap.Config.ARGB_8888, PorterDuff.Mode.DST_OUT)

    // Draws bitmap, then the mask over it with mode, which keeps or cuts what the mask covers
    private fun drawMasked(bitmap: Bitmap, mask: Bitmap, config: Bitmap.Config, mode: PorterDuff.Mode): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, config)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(mode)
        canvas.drawBitmap(mask, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
        return output
    }
}
