/*
 * Builds the slider's press handler (SliderCallback kind 0), a SliderDragHandler and a
 * ListStateLambda over the same offset and flag states, and runs them through SliderAnimationJob.
 * Because it uses coroutineScope, the call suspends until that block and its children finish.
 */
package app.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import app.auth.ListStateLambda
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
        SliderAnimationJob(
            pointerScope, true, PointerEventPass.Main,
            SliderCallback(offsetState, flagState, 0),
            SliderDragHandler(onSliderMove, flagState, offsetState, containerWidth),
            ListStateLambda(flagState, 1),
            0L, null
        )
    )
}
