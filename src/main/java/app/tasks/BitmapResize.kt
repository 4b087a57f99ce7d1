package app.tasks

import android.graphics.Bitmap
import kotlin.math.roundToInt

/**
 * This bitmap scaled so its longer side is at most [max] pixels, keeping its aspect ratio. A
 * bitmap already within [max] is returned as it is; for example, with [max] 1024 a 4000x3000
 * bitmap gives 1024x768.
 */
fun Bitmap.resizeToMax(max: Int): Bitmap {
    val longer = maxOf(width, height)
    if (max <= 0 || longer <= max) return this
    val scale = max.toFloat() / longer
    return Bitmap.createScaledBitmap(
        this,
        (width * scale).roundToInt().coerceAtLeast(1),
        (height * scale).roundToInt().coerceAtLeast(1),
        true,
    )
}
