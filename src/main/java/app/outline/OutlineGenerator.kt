package app.outline

import android.graphics.Bitmap
import android.graphics.Canvas

/** Grows the marked area of a mask, so work on it takes in the pixels around it. */
object OutlineGenerator {

    /**
     * [mask] with its marked (opaque) area grown outward by [size] pixels, at the mask's own size.
     * Each step draws the mask of the step before one pixel up, down, left and right of itself.
     */
    fun generate(mask: Bitmap, size: Int): Bitmap {
        val grown = mask.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(grown)
        repeat(size) {
            val step = grown.copy(Bitmap.Config.ARGB_8888, false)
            canvas.drawBitmap(step, 0f, 1f, null)
            canvas.drawBitmap(step, 1f, 0f, null)
            canvas.drawBitmap(step, 0f, -1f, null)
            canvas.drawBitmap(step, -1f, 0f, null)
            step.recycle()
        }
        return grown
    }
}
