package app.remove.util

import android.view.View
import touch.MultiTouchDetector

/**
 * Listener of a [MultiTouchDetector]: told when two fingers come down on [View] and at each move
 * of them. onTouchDown returns whether the gesture is taken.
 */
abstract class MultiTouchListener {

    abstract fun onTouchDown(v: View, detector: MultiTouchDetector): Boolean

    abstract fun onTouchMove(v: View, detector: MultiTouchDetector): Boolean
}
