/*
 * Handles taps on the editor preview. A single tap hit-tests the visible layers from the top down
 * by rendering each one to a bitmap and checking whether the pixel under the tap is opaque. If no
 * layer is hit, it falls back to the container's background view. It reports that view through
 * onSelect and the preview's single-tap listener, together with whether the tap landed inside the
 * wrapper's content box. The view from the latest single tap is remembered so that a following
 * double tap can be sent to the same view.
 */
package gesture

import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import extensions.orFalse
import app.layer.preview.LayerView
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import app.work.util.BitmapUtils
import geometry.getCenter

internal class LayerTapListener(
    private val previewView: EditorPreviewView,
    private val onSelect: (layerView: View?) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Set on every single tap and cleared by a double tap, so it links the first tap of a double
     * tap to the view that tap hit.
     */
    private var pendingTapView: View? = null

    /**
     * A gesture detector delivers the first tap's onSingleTapUp before this call, so
     * pendingTapView holds the view from that first tap.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        if (pendingTapView != null) {
            previewView.onDoubleTapListener?.invoke(pendingTapView!!)
            pendingTapView = null
            return true
        }
        pendingTapView = null
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val containerView = previewView.layerContainerView
        val eX = e.x.toInt()
        val eY = e.y.toInt()

        // topmost visible layer whose pixel under the tap is not transparent
        val layerView: View? = containerView.children.toList().reversed()
            .filter { it.isVisible }
            .filterIsInstance<LayerView>()
            .firstOrNull {
                // Tap coordinates are used directly as bitmap coordinates. Each captured bitmap is
                // released on every path, whether the check hits, misses or falls out of bounds.
                val bitmap = it.captureBitmap(false)
                if (bitmap != null && eX in 0..<bitmap.width && eY in 0..<bitmap.height) {
                    if (bitmap.getPixel(eX, eY) != Color.TRANSPARENT) {
                        BitmapUtils.release(bitmap)
                        true
                    } else {
                        BitmapUtils.release(bitmap)
                        false
                    }
                } else {
                    if (bitmap != null) BitmapUtils.release(bitmap)
                    false
                }
            } as View? ?: containerView.backgroundView

        // select layer
        onSelect.invoke(layerView)

        // Children are checked in reverse, so the last child, which is drawn on top, wins when
        // layers overlap.
        pendingTapView = layerView
        // True only when the tapped view is a LayerWrapperView whose inner container is visible
        // and the tap lies within its bounds, edges included.
        val isContentTouched =
            (layerView as? LayerWrapperView)?.binding?.let { binding ->
                val isVisible = binding.layerContainer.isVisible
                if (isVisible) {
                    val container = binding.layerContainer
                    val centerOf = container.getCenter()
                    // The edges come from the center plus or minus half the size. Half sizes use
                    // integer division, so a width of 101 gives 50.
                    val left: Float = centerOf.x - container.width / 2
                    val right: Float = centerOf.x + container.width / 2
                    val top: Float = centerOf.y - container.height / 2
                    val bottom: Float = centerOf.y + container.height / 2
                    (left <= e.x && e.x <= right)
                            && (top <= e.y && e.y <= bottom)

                } else {
                    false
                }
            }.orFalse()

        previewView.onSingTapListener?.invoke(layerView, isContentTouched)
        return true
    }
}
