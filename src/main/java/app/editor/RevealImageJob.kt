/*
 * After 100 ms, fits the transformed bitmap into the watermark container against requestView;
 * without a container nothing happens.
 */
package app.editor

import android.graphics.Bitmap
import android.view.View
import app.ui.util.fitBitmapToView
import kotlinx.coroutines.delay

suspend fun BaseActivity.revealImage(requestView: View, transformedBitmap: Bitmap) {
    delay(100L)

    getWatermarkContainer()?.let { container ->
        container.fitBitmapToView(requestView, transformedBitmap)
    }
}
