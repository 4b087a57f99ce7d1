/*
 * Touch state lives in this one listener between calls: ACTION_DOWN or the second finger's
 * ACTION_POINTER_DOWN records a snapshot (finger position, scale, rotation, angle or distance) and
 * picks a mode, and each ACTION_MOVE then sets the view's translation, rotation or scale from that
 * snapshot. ACTION_POINTER_UP hands a pinch back to dragging, and ACTION_UP or ACTION_CANCEL ends
 * the gesture. The handle modes measure against the layer's centre in screen coordinates.
 */
package common

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Moves, turns and scales a graphic layer by touch:
 * - one finger on the layer drags it;
 * - two fingers pinch to scale and twist to turn it;
 * - one finger on [rotateHandle] turns it round its centre, on [resizeHandle] scales it.
 * [onTouched] runs when a touch starts, so the touched layer becomes the selected one.
 */
class TouchListener(
    context: Context,
    private val onTouched: () -> Unit,
    private val rotateHandle: View?,
    private val resizeHandle: View?,
) : View.OnTouchListener {

    /**
     * Smallest finger spacing at which a pinch scales and turns the layer; a closer start would
     * divide by a tiny distance and make the scale jump.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private enum class Mode { NONE, DRAG, PINCH, ROTATE_HANDLE, RESIZE_HANDLE }

    private var mode = Mode.NONE
    private var lastRawX = 0f
    private var lastRawY = 0f
    /**
     * Shared by two modes: the spacing between the two fingers in PINCH, the finger's distance
     * from the layer's centre in RESIZE_HANDLE.
     */
    private var startDistance = 0f
    private var startAngle = 0f
    /**
     * Taken from scaleY, which is never negative; scaleX turns negative when the layer is
     * mirrored.
     */
    private var startScale = 1f
    private var startRotation = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onTouched()
                lastRawX = event.rawX
                lastRawY = event.rawY
                startScale = view.scaleY
                startRotation = view.rotation
                // The rotate handle is tested first, so a touch where both handles overlap turns
                // the layer.
                mode = when {
                    isOn(rotateHandle, event) -> {
                        startAngle = angleToCentre(view, event.rawX, event.rawY)
                        Mode.ROTATE_HANDLE
                    }
                    isOn(resizeHandle, event) -> {
                        startDistance = distanceToCentre(view, event.rawX, event.rawY)
                        Mode.RESIZE_HANDLE
                    }
                    else -> Mode.DRAG
                }
            }
            // Only the second finger starts a pinch, and it replaces any handle mode; a third
            // finger leaves the pinch as it is.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                startDistance = fingerDistance(event)
                startAngle = fingerAngle(event)
                startScale = view.scaleY
                startRotation = view.rotation
                mode = Mode.PINCH
            }
            MotionEvent.ACTION_MOVE -> when (mode) {
                // Raw screen coordinates are used because the view's own coordinates move with the
                // translation being changed, which would feed each step back into the next.
                Mode.DRAG -> {
                    view.translationX += event.rawX - lastRawX
                    view.translationY += event.rawY - lastRawY
                    lastRawX = event.rawX
                    lastRawY = event.rawY
                }
                // Example: start scale 1, start spacing 200 px, spacing now 300 px gives scale
                // 1.5.
                Mode.PINCH -> if (event.pointerCount >= 2 && startDistance > touchSlop) {
                    scaleTo(view, startScale * fingerDistance(event) / startDistance)
                    view.rotation = startRotation + fingerAngle(event) - startAngle
                }
                // Example: the finger starts at 0° from the centre and moves to 90°, so the layer
                // turns 90° clockwise from where it began.
                Mode.ROTATE_HANDLE ->
                    view.rotation = startRotation + angleToCentre(view, event.rawX, event.rawY) - startAngle
                // A press exactly on the centre gives a start distance of 0, and scaling from it
                // would divide by zero.
                Mode.RESIZE_HANDLE -> if (startDistance > 0f) {
                    scaleTo(view, startScale * distanceToCentre(view, event.rawX, event.rawY) / startDistance)
                }
                Mode.NONE -> Unit
            }
            MotionEvent.ACTION_POINTER_UP -> if (mode == Mode.PINCH) {
                // The finger left on the layer keeps dragging it from where it is now.
                val remaining = if (event.actionIndex == 0) 1 else 0
                // rawX - x is the screen-to-view offset of the first pointer; adding it to the
                // remaining finger's position puts that finger in screen coordinates, so the next
                // move has no jump.
                lastRawX = event.getX(remaining) + (event.rawX - event.x)
                lastRawY = event.getY(remaining) + (event.rawY - event.y)
                mode = Mode.DRAG
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mode = Mode.NONE
        }
        // Always true, so this view keeps getting the rest of the gesture.
        return true
    }

    /** Keeps a mirrored layer (negative scaleX) mirrored while scaling. */
    private fun scaleTo(view: View, scale: Float) {
        // Example: a computed 10 becomes 8, and 0.1 becomes 0.2.
        val clamped = scale.coerceIn(MIN_SCALE, MAX_SCALE)
        view.scaleX = if (view.scaleX < 0f) -clamped else clamped
        view.scaleY = clamped
    }

    private fun isOn(handle: View?, event: MotionEvent): Boolean {
        // A hidden handle never captures a touch.
        if (handle == null || handle.visibility != View.VISIBLE || !handle.isShown) return false
        val location = IntArray(2)
        handle.getLocationOnScreen(location)
        return event.rawX >= location[0] && event.rawX <= location[0] + handle.width &&
            event.rawY >= location[1] && event.rawY <= location[1] + handle.height
    }

    private fun centreOnScreen(view: View): Pair<Float, Float> {
        val location = IntArray(2)
        (view.parent as? View ?: view).getLocationOnScreen(location)
        val centreX = location[0] + view.left + view.translationX + view.width / 2f
        val centreY = location[1] + view.top + view.translationY + view.height / 2f
        return centreX to centreY
    }

    private fun angleToCentre(view: View, rawX: Float, rawY: Float): Float {
        val (centreX, centreY) = centreOnScreen(view)
        // Degrees from -180 to 180; screen y grows downward, so positive means clockwise, the same
        // direction as View.rotation.
        return Math.toDegrees(atan2((rawY - centreY).toDouble(), (rawX - centreX).toDouble())).toFloat()
    }

    private fun distanceToCentre(view: View, rawX: Float, rawY: Float): Float {
        val (centreX, centreY) = centreOnScreen(view)
        return hypot(rawX - centreX, rawY - centreY)
    }

    /**
     * Only pointers 0 and 1 count.
     */
    private fun fingerDistance(event: MotionEvent): Float =
        hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun fingerAngle(event: MotionEvent): Float = Math.toDegrees(
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
    ).toFloat()

    private companion object {
        const val MIN_SCALE = 0.2f
        const val MAX_SCALE = 8f
    }
}
