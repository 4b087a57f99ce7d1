/*
 * Animation block that writes each animated value into sliderValue; the second argument is
 * converted and dropped, and both kinds act alike. A null or non-numeric argument makes the cast
 * throw.
 */
package app.onboarding

import androidx.compose.runtime.MutableFloatState

class SliderValueSetter(
    private val sliderValue: MutableFloatState,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(value1: Any?, value2: Any?) {
        if (kind == 0) {
            val v1 = (value1 as Number).toFloat()

            (value2 as Number).toFloat()
            sliderValue.floatValue = v1
        } else {
            val v1 = (value1 as Number).toFloat()
            (value2 as Number).toFloat()
            sliderValue.floatValue = v1
        }
    }
}
