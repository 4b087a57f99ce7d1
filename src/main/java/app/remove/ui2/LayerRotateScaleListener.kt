/*
 * Converts a two-pointer gesture on a layer view into a RotateScaleEvent sent to
 * config.onTransform, honouring the scale, rotate and translate switches in config. onTouchDown
 * has to run first, since it stores the focus point and span vector that each onTouchMove measures
 * against.
 */
package app.remove.ui2

import android.view.View
import app.remove.util.SharedUtils
import ixvelio.app.remove.customview.layer.Vector2D
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Translation, scale and rotation listener for a layer view.
 */
class LayerRotateScaleListener(val config: LayerConfig) : SharedUtils() {

    /**
     *  Span vector between the two pointers when the gesture started.
     */
    val spanVector = Vector2D()
    /**
     * These are set only in onTouchDown, so each move reports translation from the gesture start
     * rather than from the previous move.
     */
    var lastFocusX: Float = 0f
    var lastFocusY: Float = 0f

    override fun onTouchDown(layer: View, detector: RotationDetector): Boolean {
        lastFocusX = detector.focusX
        lastFocusY = detector.focusY
        spanVector.set(detector.currentSpanVector)
        return config.passThrough
    }

    override fun onTouchMove(layer: View, detector: RotationDetector): Boolean {
        var rotation = 0.0f

        RotateScaleEvent(config).let { event ->
            event.scale = if (config.isScaleEnabled) detector.scaleFactor else 1f

            if (config.isRotateEnabled) {
                spanVector.let {
                    val span = detector.currentSpanVector

                    // Both vectors are normalized in place
                    val length = sqrt(it.y * it.y + it.x * it.x)
                    it.x /= length
                    it.y /= length
                    val spanLength = sqrt(span.y * span.y + span.x * span.x)
                    span.x /= spanLength
                    span.y /= spanLength

                    // Angle from the start vector to the current one, in degrees
                    rotation = ((atan2(span.y.toDouble(), span.x.toDouble()) -
                            atan2(it.y.toDouble(), it.x.toDouble())) * 57.29577951308232).toFloat()
                }
            }

            event.rotation = rotation

            event.translationX = if (config.isTranslateEnabled)
                detector.focusX - lastFocusX else 0f

            event.translationY = if (config.isTranslateEnabled)
                detector.focusY - lastFocusY else 0f

            event.pivotX = layer.pivotX
            event.pivotY = layer.pivotY

            event.limitX = config.limitX
            event.limitY = config.limitY

            // Notify listener of rotation/scale event
            config.onTransform(layer, event)
        }

        // Move returns the opposite of what onTouchDown returned for the same config.
        return !config.passThrough
    }
}
