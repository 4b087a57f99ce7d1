/*
 * A callable composable holder that draws CountdownTimer from its stored times, modifier, text
 * style and click callback.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.home.util.CountdownTimer

class ContentLambda(
    private val startTime: Long,
    private val endTime: Long,
    private val modifier: Modifier,
    private val textStyle: TextStyle,
    private val targetTime: Long,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The Long targetTime is passed as the timer's Color, with its bits read as unsigned, not
        // as a time.
        CountdownTimer(startTime, endTime, modifier, textStyle, Color(targetTime.toULong()), onClick)
    }
}
