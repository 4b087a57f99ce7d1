/*
 * Callback whose behaviour is picked by kind. Kind 0 decides whether a press grabs the slider and
 * logs the press. Kind 1 stores a non-null string and clears the flag. Kind 2 resets textState
 * through StateUtils and sets the flag, and any other kind resets it and clears the flag.
 */
package app.onboarding

import analytics.Analytics
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

public class SliderCallback(
    private val textState: MutableState<*>,
    private val flagState: MutableState<Boolean>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
            val updatedEdge = (value as PointerInputChange).position.x

            // The press grabs the slider when it lands close to the slider line
            val heightDiff = (textState.value as Offset).x - updatedEdge
                // The squared horizontal distance must be under 5000, about 70.7 px: a handle at x
                // 300 and a press at 350 give 2500, which grabs.
                flagState.value = (heightDiff * heightDiff) < 5000f

            val param = Bundle()
            // Logged on every press, grabbed or not, with an empty bundle.
            Analytics.instance().logEvent("ONBOARD_WALKTHROUGH_CLICK_SLIDER", param)
        }

        1 -> {
            val textValue = value as String?
            if (textValue != null) {
                @Suppress("UNCHECKED_CAST")
                (textState as MutableState<Any?>).value = textValue
            }
            flagState.value = false
        }

        2 -> {
            @Suppress("UNCHECKED_CAST")
            (textState as MutableState<Any?>).value = false
            flagState.value = true
        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            (textState as MutableState<Any?>).value = false
            flagState.value = false
        }
    }
}
}
