package app.work.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Base64
import java.io.ByteArrayOutputStream

/** Mask pictures for the objects an object scan found. */
object ImageMaskUtils {

    /**
     * A mask the size of [bitmap], white inside [rect] (the object's box, in the bitmap's pixels)
     * and transparent elsewhere, as a base64 PNG. [context] is the caller's, kept for the callers'
     * shape.
     */
    @JvmStatic
    fun createMaskBase64(bitmap: Bitmap, context: Context, rect: RectF): String {
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        try {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
            Canvas(mask).drawRect(rect, paint)
            val bytes = ByteArrayOutputStream()
            mask.compress(Bitmap.CompressFormat.PNG, 100, bytes)
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        } finally {
            mask.recycle()
        }
    }
}
