/*
 * Turns touches on this EditText-based view into touch events for an ad container, and reports
 * whether an incoming event is aimed at this view. onTouchEvent filters the action and builds one
 * JsonMessage with the view coordinates and those coordinates shifted by containerOffsetX/Y. It
 * then sends the message to container.eventTarget as a began, moved, ended or cancelled
 * EventMessage. Release actions may first set the game view's swapListener from a map keyed by
 * adSessionId. container must be assigned before either touch handling or matchesContainerEvent
 * runs.
 */
package ads.ui

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.widget.j4_2
import kotlin.jvm.internal.l_2
import nm.strings.EncodedStrings
import ql.MessageWriter

class AdContainerView(context: Context) : EditText(context) {
    var viewType = 0
    /**
     * Added to view-local touch coordinates to give container coordinates: a touch at x 10.7 with
     * offset 50 gives view_x 10 and container_x 60.
     */
    var containerOffsetX = 0
    var containerOffsetY = 0

    /**
     * Both methods read this, so using either before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: ContainerConfig
    var adSessionId: String? = null
    var adUnitId: String? = null
    var adSize: String? = null
    var adLabel: String? = null

    var viewWidth = 0
    var viewHeight = 0

    var leftPadding = 0
    var topPadding = 0
    var rightPadding = 0
    var bottomPadding = 0

    var layoutFlags = 0

    /**
     * True only when all three payload fields match: id against viewType, and container_id and
     * ad_session_id against the container's values.
     */
    fun matchesContainerEvent(message: EventMessage): Boolean {
        val payload = message.payload

        return (payload.intValue("id") == viewType &&
                payload.intValue("container_id") == container.containerId &&
                payload.stringValue("ad_session_id") == container.sessionId)
    }

    /**
     * Every handled action is consumed by returning true, and the EditText's own touch handling is
     * never called.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val gameView = l_2.o()
        val activity: j4_2 = gameView.activity
        val action = event.action and MotionEvent.ACTION_MASK

        // Any other action, such as hover or outside, returns false so the view does not consume
        // it.
        if (action != MotionEvent.ACTION_DOWN &&
            action != MotionEvent.ACTION_UP &&
            action != MotionEvent.ACTION_CANCEL &&
            action != MotionEvent.ACTION_MOVE &&
            action != MotionEvent.ACTION_POINTER_DOWN &&
            action != MotionEvent.ACTION_POINTER_UP) {

            return false
        }

        // These are the first pointer's coordinates, truncated toward zero; pointer down and
        // pointer up replace them below.
        val sessionX = event.getX().toInt()
        val sessionY = event.getY().toInt()

        val message = JsonMessage()

        MessageWriter.setInt(viewType, EncodedStrings.viewTypeKey, message)
        MessageWriter.setString(message, "ad_session_id", this.adSessionId)
        MessageWriter.setInt(sessionX + containerOffsetX, "container_x", message)
        MessageWriter.setInt(sessionY + containerOffsetY, "container_y", message)
        MessageWriter.setInt(sessionX, "view_x", message)
        MessageWriter.setInt(sessionY, "view_y", message)
        MessageWriter.setInt(container.containerId, "id", message)

        // Index of the pointer that went down or up; only one touch point is reported.
        val index = (event.action and 0xFF00) shr 8

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                EventMessage(container.eventTarget, "AdContainer.on_touch_began", message).send()
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Overwrites the coordinates with those of the pointer that went down, so the
                // event reports that finger rather than the first one.
                MessageWriter.setInt(event.getX(index).toInt() + containerOffsetX, "container_x", message)
                MessageWriter.setInt(event.getY(index).toInt() + containerOffsetY, "container_y", message)
                MessageWriter.setInt(event.getX(index).toInt(), "view_x", message)
                MessageWriter.setInt(event.getY(index).toInt(), "view_y", message)

                EventMessage(container.eventTarget, "AdContainer.on_touch_began", message).send()
            }
            MotionEvent.ACTION_MOVE -> {
                EventMessage(container.eventTarget, "AdContainer.on_touch_moved", message).send()
            }
            MotionEvent.ACTION_UP -> {
                if (!container.suppressFocus) {
                    // This runs before the ended event is sent; an adSessionId missing from the
                    // map sets swapListener to null.
                    gameView.swapListener = (activity.g as Map<*, *>)[adSessionId] as AdSession?
                }

                EventMessage(container.eventTarget, "AdContainer.on_touch_ended", message).send()
            }
            //Pointer up is pointer off except only for a certain touch point
            MotionEvent.ACTION_POINTER_UP -> {
                if (!container.suppressFocus) {
                    gameView.swapListener = (activity.g as Map<*, *>)[adSessionId] as AdSession?
                }

                // As with pointer down, the lifted pointer's coordinates replace the first
                // pointer's before the ended event is sent.
                MessageWriter.setInt(event.getX(index).toInt() + containerOffsetX, "container_x", message)
                MessageWriter.setInt(event.getY(index).toInt() + containerOffsetY, "container_y", message)
                MessageWriter.setInt(event.getX(index).toInt(), "view_x", message)
                MessageWriter.setInt(event.getY(index).toInt(), "view_y", message)
                EventMessage(container.eventTarget, "AdContainer.on_touch_ended", message).send()
            }
            MotionEvent.ACTION_CANCEL -> {
                EventMessage(container.eventTarget, "AdContainer.on_touch_cancelled", message).send()
            }
        }

        return true
    }

    companion object {
        @JvmStatic
        fun gravityFor(containerViewGravity: Int, horizontal: Boolean): Int {
            return when (containerViewGravity) {
                0 -> if (horizontal) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
                1 -> if (horizontal) Gravity.START else Gravity.TOP
                2 -> if (horizontal) Gravity.END else Gravity.BOTTOM
                else -> Gravity.CENTER
            }
        }
    }
}
