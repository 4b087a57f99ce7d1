/*
 * Turns a two-finger gesture from ScaleDetector into pan, zoom and rotation of a view. Touch-down
 * records the focus point and the span vector between the fingers. Each move measures against
 * those start values and hands one ViewTransform to TransformUtil.
 */
package app.gesture

import android.graphics.PointF
import android.view.View
import app.remove.util.SharedUtils
import geometry.VectorMath
import app.remove.ui2.ScaleDetector
import transform.TransformUtil

class ScaleTransformListener : SharedUtils() {
    private var startFocusX = 0f
    private var startFocusY = 0f
    private val startFocus = PointF()

    override fun onTouchDown(view: View, detector: ScaleDetector) : Boolean {
        startFocusX = detector.focusX
        startFocusY = detector.focusY
        startFocus.set(detector.currentSpanVector)
        return true
    }

    override fun onTouchMove(view: View, detector: ScaleDetector) : Boolean {
        // The product is negative when the view is mirrored on exactly one axis; the angle
        // operands are then swapped so the rotation follows the fingers on screen.
        val sign = Math.signum(view.scaleX) * Math.signum(view.scaleY)

        val angle = when {
            sign > 0 -> {
                VectorMath.angleBetween(startFocus, detector.currentSpanVector)
            }

            else -> {
                VectorMath.angleBetween(detector.currentSpanVector, startFocus)
            }
        }

        val scale = detector.getScaleFactor()
        // Offsets count from the focus at touch down, not from the previous move.
        val offsetX = detector.focusX - startFocusX
        val offsetY = detector.focusY - startFocusY
        val translation = ViewTransform(offsetX, offsetY, scale, angle, view.pivotX, view.pivotY)
        detector.getScaleFactor()

        TransformUtil.applyTransform(view, translation)
        return false
    }

}
