/*
 * Builds the slider's press handler (SliderCallback kind 0), a SliderDragHandler and a release
 * handler that lets go of the handle, over the same offset and flag states, and runs them through
 * SliderMotionEvents.
 * Because it uses coroutineScope, the call suspends until that block and its children finish.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import gestures.SliderDragHandler
import kotlinx.coroutines.coroutineScope

suspend fun collectSlider(
    pointerScope: PointerInputScope,
    offsetState: MutableState<Offset>,
    flagState: MutableState<Boolean>,
    onSliderMove: (Float) -> Unit,
    containerWidth: Float
) {
    coroutineScope(
        SliderMotionEvents(
            pointerScope, true, PointerEventPass.Main,
            SliderCallback(offsetState, flagState, 0),
            SliderDragHandler(onSliderMove, flagState, offsetState, containerWidth),
            { flagState.value = false },
            0L
        )
    )
}
