package app.onboarding

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The slider's gesture loop, run inside coroutineScope: for each gesture, [onDown] gets the first
 * press, [onMove] every later change of that pointer while it stays pressed (only once
 * [delayAfterDownMillis] has passed since the press), and [onUp] the last change when every
 * pointer is lifted.
 */
class SliderMotionEvents(
    private val pointerScope: PointerInputScope,
    private val requireUnconsumed: Boolean,
    private val pass: PointerEventPass,
    private val onDown: (PointerInputChange) -> Unit,
    private val onMove: (PointerInputChange) -> Unit,
    private val onUp: (PointerInputChange) -> Unit,
    private val delayAfterDownMillis: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pointerScope.awaitEachGesture {
            val down = awaitFirstDown(requireUnconsumed, pass)
            onDown(down)
            var pointer = down
            // With no delay, moves count at once; otherwise a child coroutine opens them later.
            var waitedAfterDown = delayAfterDownMillis <= 0L
            val waiter = if (waitedAfterDown) null else scope.launch {
                delay(delayAfterDownMillis)
                waitedAfterDown = true
            }
            while (true) {
                val event = awaitPointerEvent(pass)
                if (event.changes.any { it.pressed }) {
                    pointer = event.changes.firstOrNull { it.id == pointer.id } ?: event.changes.first()
                    if (waitedAfterDown) onMove(pointer)
                } else {
                    onUp(pointer)
                    break
                }
            }
            waiter?.cancel()
        }
    }
}
