package app.norvitra.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope

internal class BlendFilterCoroutine(private val host: NorviTraViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        val shouldRetouch = host.getRenderPending()
        val flow = host.getSelectedToolFlow()
        val retouchedBitmap = host.getResultBitmap()
        // The original is shown when no render is pending or no retouched result exists.
        if (shouldRetouch && retouchedBitmap != null) {
            val original = host.getOriginalBitmap()
            val output = Bitmap.createBitmap(original.width, original.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(1)
            Canvas(output).apply {
                drawBitmap(original, 0f, 0f, paint)
                // Target size is a percentage, mapped onto the 0..255 alpha range
                paint.alpha = host.getTargetSize() * 255 / 100
                // The retouched bitmap is stretched to the original's bounds. For example, a
                // target size of 40 gives alpha 40*255/100 = 102 with integer division.
                drawBitmap(retouchedBitmap, null, Rect(0, 0, original.width, original.height), paint)
            }
            var current: Bitmap?
            do {
                current = flow.value
            } while (!flow.compareAndSet(current, output))
        } else {
            var current: Bitmap?
            do {
                current = flow.value
            } while (!flow.compareAndSet(current, host.getOriginalBitmap()))
        }
    }
}
