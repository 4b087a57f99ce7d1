package app.editor

import android.graphics.Bitmap
import android.view.View
import app.ui.util.fitBitmapToView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Fits the screen's watermark container over [bitmap] as [requestView] shows it, once the view had
 * time to lay the new image out; launched by a screen after it set a new image.
 */
class RevealImageJob(
    private val activity: BaseActivity,
    private val requestView: View,
    private val transformedBitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 100 ms first; nothing is fitted if watermarkContainer is then null.
        delay(100L)

        activity.getWatermarkContainer()?.let { container ->
            container.fitBitmapToView(requestView, transformedBitmap)
        }
    }
}
