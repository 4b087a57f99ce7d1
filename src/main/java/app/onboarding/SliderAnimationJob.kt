/*
 * Plays the slider intro. If either flag is false, the value jumps to 50 and property is cleared.
 * Otherwise, after 400 ms, it sweeps from 100 to 30 over 1000 ms, then from 30 to 50 over 300 ms,
 * and only then sets property true.
 */
package app.onboarding

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun sliderAnimation(
    item: Boolean,
    isSurvey: Boolean,
    valueAnimators: MutableFloatState,
    property: MutableState<Boolean>
) {
    if (!item || !isSurvey) {
        valueAnimators.floatValue = 50f
        property.value = false
        return
    }

    kotlinx.coroutines.delay(400)
    animate(
        100.0f, 30.0f,
        animationSpec = tween(1000, easing = FastOutSlowInEasing),
        block = SliderValueSetter(valueAnimators, 0)
    )

    animate(
        30.0f, 50.0f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing),
        block = SliderValueSetter(valueAnimators, 1)
    )

    property.value = true
}
