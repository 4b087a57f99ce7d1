/*
 * Applies the result of the resize screen to the layers on the canvas. Each layer's transform is
 * read first, then the activity's aspect ratio is changed. Next, the new content size is computed
 * by FILL or FIT, and each saved transform is mapped to it. The mapped transform is set on the
 * matching LayerView. The transforms are read before applyAspectRatio runs, so they hold the
 * values from before the change.
 */
package app.editor.background

import android.util.Size
import android.view.View
import app.editor.menu.LayerItem
import utils.BitmapLayoutUtils
import app.layer.preview.LayerView
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity

fun applyResize(
    activity: LayerEditorActivity,
    result: ResizeActivity.ResizeResult,
) {
    val layerItems = activity.layerItems
    val transformInfoList: List<Pair<LayerItem, LayerTransformInfo?>> = layerItems.map { layerItem ->
        Pair(layerItem, activity.getLayerTransformInfo(layerItem.layerId))
    }
    activity.applyAspectRatio(result.aspectRatio)
    val ratio = result.data.ratio
    val resizeType = result.resizeType
    val aspectRatio = result.aspectRatio
    var newRatio: Size
    // Only FILL and FIT are accepted. Any other resize type throws IllegalStateException.
    if (resizeType == "FILL") {
        newRatio = BitmapLayoutUtils.fillSize(ratio, aspectRatio.width, aspectRatio.height)
    } else {
        if (resizeType != "FIT") {
            val errmsg = ("Illegal Resize Type: " + resizeType).toString()
            throw IllegalStateException(errmsg)
        }
        newRatio = BitmapLayoutUtils.fitSize(ratio, aspectRatio.width, aspectRatio.height)
    }
    // Move each layer's center relative to the canvas middle and rescale it to the new canvas width.
    val transformInfos = transformInfoList.map { (layerItem, layerTransformInfo) ->
        Pair(
            layerItem,
            if (layerTransformInfo != null) {
                // Scale is the new content width over the width saved with the transform. For
                // example, content 1080 wide over a saved width of 540 doubles scaleX and scaleY.
                val scale = newRatio.width.toFloat() / layerTransformInfo.aspectWidth
                // Centers are kept as offsets from the middle, 0.5. With centerX 0.75, a new width
                // of 800 and a canvas width of 1000, the offset 0.25 becomes 0.2, giving 0.7.
                layerTransformInfo.copy(
                    centerX = (layerTransformInfo.centerX - 0.5f) * newRatio.width / aspectRatio.width + 0.5f,
                    centerY = (layerTransformInfo.centerY - 0.5f) * newRatio.height / aspectRatio.height + 0.5f,
                    aspectWidth = aspectRatio.width,
                    scaleX = layerTransformInfo.scaleX * scale,
                    scaleY = layerTransformInfo.scaleY * scale,
                )
            } else {
                // A layer with no transform maps to null and is skipped by the loop below.
                null
            }
        )
    }
    for ((item, transform) in transformInfos) {
        if (transform != null) {
            // Views are found inside the preview container by layer id. A missing view, or one
            // that is not a LayerView, gets no update.
            val layerView = activity.previewView.layerContainerView
                .findViewById<View>(item.layerId) as? LayerView
            layerView?.setTransform(transform)
        }
    }
}
