/*
 * Waits 100 ms, then applies the target transform and shows the overlay only when it is enabled
 * and the layer is not selected.
 */
package app.layer.preview

import android.view.View
import kotlinx.coroutines.delay
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

internal object TransformUpdateJob {
    suspend fun run(layer: LayerWrapperView, target: LayerTransformInfo) {
        delay(100L)
        layer.applyTransform(target)
        layer.getBinding().overlayView.visibility = if ((layer.overlayEnabled && !layer.isSelected)) View.VISIBLE else View.GONE
    }
}
