package app.editor3

import android.graphics.Bitmap

/**
 * The on-device text detector the editor asks before removing text ([TextDetectionCheck]): true
 * when [bitmap] holds text found with at least [accuracy] confidence.
 */
fun interface TextDetector {
    fun containsText(bitmap: Bitmap, accuracy: Float): Boolean
}
