package gestures

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Moves a before/after slider while the pointer holds its handle. [grabbedState] is set by the
 * press handler when the press lands on the handle; each move then puts the handle's x at the
 * pointer (kept within [containerWidth]) and reports the new position to [onSliderMove] as a
 * percent of the width, from 0 at the left edge to 100 at the right.
 */
class SliderDragHandler(
    private val onSliderMove: (Float) -> Unit,
    private val grabbedState: MutableState<Boolean>,
    private val offsetState: MutableState<Offset>,
    private val containerWidth: Float
) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        if (!grabbedState.value) return
        val x = change.position.x.coerceIn(0.0f, containerWidth)
        offsetState.value = offsetState.value.copy(x = x)
        if (containerWidth > 0.0f) {
            onSliderMove(x / containerWidth * 100.0f)
        }
        // The drag belongs to the slider, so a scrolling parent does not take it too.
        change.consume()
    }
}
