package app.bitmap

import android.graphics.Bitmap

/** Tells whether a cut-out kept anything: a bitmap with no pixel above [minAlpha] is empty. */
class EmptyBitmapChecker(private val minAlpha: Int = 0) {

    /** True when every pixel of [bitmap] is at most [minAlpha] opaque. */
    fun isEmpty(bitmap: Bitmap): Boolean {
        if (!bitmap.hasAlpha()) return false
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            if (row.any { (it ushr 24) > minAlpha }) return false
        }
        return true
    }
}
