/*
 * Draws a compact 79 by 32 dp pill containing a gift icon, a Pro label and, when timing is known,
 * a running countdown. The constructor captures the deal start, the duration and the click
 * handler, so invoke needs no arguments and can be passed around as plain content.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.util.CountdownTimer
import ixvelio.app.remove.R

class LimitedDealBannerLambda(
    private val startTimeMillis: Long,
    private val durationMillis: Long,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // Row: gift icon followed by the label column
        Row(
            modifier = Modifier.width(79.dp).height(32.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 20 dp icon has no content description. The 4 dp start padding on the column
            // separates it from the text.
            Image(painterResource(R.drawable.ic_limited_deal_gift), null, Modifier.size(20.dp))

            // Column: plan label and optional countdown
            Column(modifier = Modifier.padding(start = 4.dp), horizontalAlignment = Alignment.Start) {
                // Setting includeFontPadding to false drops Android's extra font padding, which
                // keeps the stacked label and timer tight inside the fixed 32 dp height.
                Text(
                    stringResource(R.string.premium_plan_label_pro),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge.copy(
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )

                // Both values must be positive. HomeUiState defaults them to 0, so a deal without
                // timing shows only the label. For example, start 0 with duration 3600000 skips
                // the timer.
                if (startTimeMillis > 0L && durationMillis > 0L) {
                    // The timer text is 8 sp white. onClick goes to CountdownTimer, not to the
                    // row, so the row itself has no click handling here.
                    CountdownTimer(
                        startTimeMillis, durationMillis, Modifier,
                        MaterialTheme.typography.labelSmall.copy(
                            fontSize = 8.sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        ),
                        Color.White, onClick
                    )
                }
            }
        }
    }
}
