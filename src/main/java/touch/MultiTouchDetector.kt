package touch

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import app.remove.util.MultiTouchListener
import kotlin.math.hypot

/**
 * Follows the first two pointers of a touch: their focus (the point between them), the span vector
 * from the first to the second and the scale since the second finger came down. The listener is
 * told when a two-finger gesture starts and at each move while it lasts.
 */
class MultiTouchDetector(private val listener: MultiTouchListener) {

    /** Whether a two-finger gesture is in progress. */
    var isScaling: Boolean = false
        private set

    var focusX: Float = 0f
        private set
    var focusY: Float = 0f
        private set

    /** Vector from the first pointer to the second, in the touched view's coordinates. */
    val spanVector = PointF()

    private var startSpan = 0f
    private var span = 0f

    /** The span now over the span when the gesture started: 2 when the fingers are twice as far apart. */
    fun currentScale(): Float = if (startSpan > 0f) span / startSpan else 1f

    /** Feeds [event], received by [view], to the detector. */
    fun update(event: MotionEvent, view: View) {
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    measure(event)
                    startSpan = span
                    isScaling = listener.onTouchDown(view, this)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (isScaling && event.pointerCount >= 2) {
                    measure(event)
                    listener.onTouchMove(view, this)
                }
            }
            // Lifting one of two fingers ends the gesture; with more fingers down it goes on.
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount <= 2) isScaling = false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isScaling = false
        }
    }

    private fun measure(event: MotionEvent) {
        val x0 = event.getX(0)
        val y0 = event.getY(0)
        val x1 = event.getX(1)
        val y1 = event.getY(1)
        focusX = (x0 + x1) / 2f
        focusY = (y0 + y1) / 2f
        spanVector.set(x1 - x0, y1 - y0)
        span = hypot(spanVector.x, spanVector.y)
    }
}
