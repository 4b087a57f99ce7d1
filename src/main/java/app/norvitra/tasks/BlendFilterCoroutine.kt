/*
 * Publishes the preview bitmap to selectedToolFlow. When a render is pending and a retouched
 * result exists, it draws that result over the original. Otherwise it publishes the original
 * unchanged.
 */
package app.norvitra.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

internal class BlendFilterCoroutine(private val host: NorviTraViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val shouldRetouch = host.renderPending
        val flow = host.selectedToolFlow
        val retouchedBitmap = host.resultBitmap
        if (shouldRetouch && retouchedBitmap != null) {
            val original = host.originalBitmap
            // The output takes the original's size, and the retouched bitmap is stretched to those
            // bounds.
            val output = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            val paint = Paint(1)
            Canvas(output).apply {
                drawBitmap(original, 0f, 0f, paint)
                // Target size is a percentage, mapped onto the 0..255 alpha range
                paint.alpha = host.targetSize * 255 / 100
                // With targetSize 50, alpha is 50*255/100 = 127 after integer division, so the
                // retouch shows at about half opacity.
                drawBitmap(retouchedBitmap, null, Rect(0, 0, original.width, original.height), paint)
            }
            // The loop rereads and retries the compare-and-set until it succeeds, so output ends
            // up stored even if another writer changed the value in between.
            var current: Bitmap?
            do {
                current = flow.value as Bitmap?
            } while (!flow.compareAndSet(current, output))
        } else {
            var current: Bitmap?
            do {
                current = flow.value as Bitmap?
            } while (!flow.compareAndSet(current, host.originalBitmap))
        }
    }
}
