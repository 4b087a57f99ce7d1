package app.bitmap

import android.graphics.Bitmap

/** Checks [bitmap] with [checker]: true when the cut-out is empty and so not worth exporting. */
class BitmapProcessJob(private val checker: EmptyBitmapChecker, private val bitmap: Bitmap) {
    suspend operator fun invoke(): Boolean = checker.isEmpty(bitmap)
}
