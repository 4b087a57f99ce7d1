package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

/**
 * Blends a backend result back onto the photo it was made from.
 */
object BitmapBlender {

    /**
     * The [result] stretched to the [original]'s size and cut to the original's alpha, so a
     * cut-out stays transparent where it was (the backend answers with an opaque image).
     * A null [result] (it could not be decoded) gives null.
     *
     * @param config the output's pixel format; null for ARGB_8888.
     */
    @JvmStatic
    fun blend(result: Bitmap?, original: Bitmap, config: Bitmap.Config?): Bitmap? {
        if (result == null) return null
        val output = Bitmap.createBitmap(original.width, original.height, config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(result, null, Rect(0, 0, original.width, original.height), paint)
        // DST_IN keeps the drawn result only where the original is opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(original, 0f, 0f, paint)
        return output
    }
}
