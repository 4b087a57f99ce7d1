package app.work.util

import android.graphics.Bitmap

/** Bitmap housekeeping shared by the layer views. */
object BitmapUtils {

    /** Frees [bitmap]'s pixels at once; a null or already freed bitmap is left alone. */
    @JvmStatic
    fun release(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }
}
