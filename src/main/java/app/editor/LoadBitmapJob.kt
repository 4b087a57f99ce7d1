/*
 * Loads the bitmap at uri and fits it into the watermark container against requestView.
 */
package app.editor

import android.net.Uri
import android.view.View
import app.premium.ui.BitmapLoader
import app.ui.util.AppUtils

private suspend fun BaseActivity.loadBitmap(uri: Uri, requestView: View) {
    // A null bitmap returns without touching the container.
    val bitmap = BitmapLoader.load(this, uri) ?: return
    getWatermarkContainer()?.let { container ->
        AppUtils.fitBitmapToView(container, requestView, bitmap)
    }
}
