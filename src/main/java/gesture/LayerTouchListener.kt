/*
 * Per-touch listener that drives moving, scaling and rotating of the current target layer. Every
 * event goes first to a GestureDetector for taps, then, only if a target view is set, to a
 * MultiTouchDetector whose LayerScaleListener reports pinch and rotate deltas. Single-pointer
 * moves are turned into drag deltas here. Callbacks fire on down, on each drag or pinch delta, and
 * on the final up. The view property can be swapped at run time to retarget later gestures.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import touch.MultiTouchDetector

internal class LayerTouchListener(
    context: Context,
    view: View?,
    touchListener: GestureDetector.SimpleOnGestureListener,
    val onTouchDown: (view: View) -> Unit,
    val onMove: (layerView: View, dragDelta: DragDelta) -> Unit,
    val onTouchUp: (layerView: View) -> Unit
) : View.OnTouchListener {

    var view: View? = view
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Passes itself so that scale deltas go to the current view and the same onMove callback.
     */
    private val scaleDetector = MultiTouchDetector(LayerScaleListener(this))
    private val gestureDetector = GestureDetector(context, touchListener)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Runs before the null-target check, so taps are still detected when no layer is targeted.
        gestureDetector.onTouchEvent(event)

        val layerView = view ?: return true

        scaleDetector.update(event, layerView)

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    lastX = event.getX(pointerIndex)
                    lastY = event.getY(pointerIndex)
                }
                onTouchDown.invoke(layerView)
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex != -1) {
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    // While a pinch is in progress, drag deltas come only from the scale listener.
                    // The last position is still updated so that no jump occurs when scaling ends.
                    if (!scaleDetector.isScaling) {
                        val dragDelta = DragDelta()
                        dragDelta.dx = x - lastX
                        dragDelta.dy = y - lastY
                        onMove.invoke(layerView, dragDelta)
                    }
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Pulls the index of the pointer that lifted out of the packed action value.
                val pointerIndex = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to another pointer (index 1
                    // if index 0 lifted, otherwise index 0) and resets the baseline so the next
                    // move produces no jump.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    lastX = event.getX(newPointerIndex)
                    lastY = event.getY(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                onTouchUp.invoke(layerView)
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancel resets the pointer but, unlike up, does not call onTouchUp.
                activePointerId = MotionEvent.INVALID_POINTER_ID
            }
        }

        return true
    }
}
