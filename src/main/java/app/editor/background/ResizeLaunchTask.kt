/*
 * Captures the current layer preview as a bitmap, saves it as PNG, and opens the resize screen.
 * The intent carries that file's uri, the current aspect ratio and the background item with its
 * transform rescaled from the preview. If saving returns null, the screen is not opened. The
 * screen is started through the activity's fileLauncher, so its result goes to that launcher's
 * callback.
 */
package app.editor.background

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.view.drawToBitmap as captureBitmap
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

suspend fun launchResize(activity: LayerEditorActivity) {
    val previewContainer = activity.previewView.layerContainerView
    // drawToBitmap throws if the container has not been laid out yet.
    val bitmap = previewContainer.captureBitmap()
    val originalUri = activity.viewModel2.bitmapHandler.saveBitmap(
        bm = bitmap,
        compressFormat = Bitmap.CompressFormat.PNG,
    ) ?: return
    val aspectRatio = activity.aspectRatio
    val fileLauncher = activity.fileLauncher
    val resizeData = ResizeActivity.ResizeData(
        aspectRatio = aspectRatio,
        backgroundItem = activity.layerController.backgroundItem.copy(
            transformInfo = activity.scaleToAspectRatio(
                activity.previewView.backgroundTransformInfo,
            ),
        ),
        originalUri = originalUri,
    )
    fileLauncher.launch(
        Intent(activity, ResizeActivity::class.java)
            .putExtra("data", resizeData)
    )
}
