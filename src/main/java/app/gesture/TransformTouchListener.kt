/*
 * Passes each touch to a ScaleDetector and a GestureDetector, then applies single-finger drags to
 * the view as pure translations. One tracked pointer id and its anchor point carry over between
 * events, and drags are skipped while a pinch is in progress.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.editor.BaseActivity
import app.remove.ui2.ScaleDetector
import transform.TransformUtil

class TransformTouchListener(activity: BaseActivity, listener: GestureDetector.SimpleOnGestureListener) : View.OnTouchListener {

    private var lastX = 0F
    private var lastY = 0F

    private var activePointerId = -1

    private val scaleDetector: ScaleDetector = ScaleDetector(ScaleTransformListener())

    private val gestureDetector: GestureDetector = GestureDetector(activity, listener)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event, view)
        gestureDetector.onTouchEvent(event)

        val action = event.action
        val actionMasked = action and event.actionMasked
        // Index of the pointer that changed, read from bits 8 to 15 of the action.
        val actionIndex = (action and 0xff00) shr 8

        when (actionMasked) {
            // The cases are MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel, 6 a
            // secondary pointer up.
            0 -> {
                lastX = event.x
                lastY = event.y
                activePointerId = event.getPointerId(0)
            }

            1 -> {
                activePointerId = -1
                view.invalidate()
            }

            3 -> activePointerId= -1
            // When the tracked finger lifts, tracking moves to the other of the first two pointers
            // and the anchor is reset to it, so the view doesn't jump.
            6 -> {
                if (event.getPointerId(actionIndex) == activePointerId) {
                    val index = if (actionIndex == 0) {
                        1
                    } else {
                        0
                    }

                    lastX = event.getX(index)
                    lastY = event.getY(index)
                    activePointerId = event.getPointerId(index)
                }

                view.invalidate()
            }

            2 -> {
                if (!scaleDetector.isInProgress) {
                    val pointerIndex = event.findPointerIndex(activePointerId)

                    if (pointerIndex != -1) {
                        val x = event.getX(pointerIndex)
                        val y = event.getY(pointerIndex)
                        val offsetX = x - lastX
                        val offsetY = y - lastY

                        // The anchor is set only on down or pointer up, so the offset is measured
                        // from where the finger landed, in the view's own coordinates.
                        TransformUtil.applyTransform(view, ViewTransform(offsetX, offsetY, 1.0f, 0f, view.pivotX, view.pivotY))
                    }
                }
            }
        }

        return true
    }

}
