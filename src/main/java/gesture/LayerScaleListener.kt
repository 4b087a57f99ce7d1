/*
 * Turns multi-touch updates from a MultiTouchDetector into per-event drag deltas for the layer
 * that the owning LayerTouchListener currently targets. On touch down it records the focus point,
 * the span vector and a baseline scale. On each move it computes how much the scale, the rotation
 * angle and the focus point changed since the previous event, then stores the new values so the
 * next delta is incremental. It forwards each delta through the touch listener's onMove.
 */
package gesture

import android.graphics.PointF
import android.view.View
import app.remove.util.MultiTouchListener
import geometry.angleBetween
import touch.MultiTouchDetector

internal class LayerScaleListener(
    private val touchListener: LayerTouchListener
) : MultiTouchListener() {

    private var lastFocusX = 0f
    private var lastFocusY = 0f
    private var lastSpan = 0f
    private var lastScale = 1f
    private val lastSpanVector = PointF()

    override fun onTouchDown(v: View, detector: MultiTouchDetector): Boolean {
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        lastSpanVector.set(detector.spanVector)
        lastScale = 1f
        lastSpan = 0f
        return true
    }

    override fun onTouchMove(v: View, detector: MultiTouchDetector): Boolean {
        val layerView = touchListener.view ?: return false
        val dragDelta = DragDelta()
        // An additive step shifted by 1: a scale going from 1.2 to 1.3 gives 1.1, and no change
        // gives 1.
        dragDelta.scaleDelta = detector.currentScale() - lastScale + 1
        // The angle is measured against the span vector saved on touch down, so subtracting the
        // last angle gives the rotation since the previous event.
        val span = angleBetween(lastSpanVector, detector.spanVector)
        dragDelta.angleDelta = span - lastSpan
        dragDelta.dx = detector.focusX - lastFocusX
        dragDelta.dy = detector.focusY - lastFocusY

        lastScale = detector.currentScale()
        lastSpan = span
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY

        touchListener.onMove(layerView, dragDelta)
        return false
    }
}
