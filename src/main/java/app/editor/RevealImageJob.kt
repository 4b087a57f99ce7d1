package app.editor

import android.graphics.Bitmap
import app.ui.util.AppUtils
import app.widget.TargetView
import kotlinx.coroutines.delay

private suspend fun BaseActivity.revealImage(requestView: TargetView, transformedBitmap: Bitmap) {
    // Waits 100 ms first; nothing is fitted if watermarkContainer is then null.
    delay(100L)

    getWatermarkContainer()?.let { container ->
        AppUtils.fitBitmapToView(container, requestView, transformedBitmap)
    }
}
