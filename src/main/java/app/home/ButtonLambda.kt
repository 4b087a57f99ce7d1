/*
 * Renders one of two button bodies inside a RowScope, chosen by an integer fixed at construction.
 * The companion exposes one shared instance per body, so callers reuse these two objects.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

// Variant 0 draws the gradient subscribe button content, any other variant the "Start Editing" row.
class ButtonLambda(private val variant: Int) {

    companion object {
        @JvmField
        val subscribeButtonContent = ButtonLambda(0)

        @JvmField
        val startEditingButtonContent = ButtonLambda(1)
    }

    @Composable
    operator fun invoke(scope: RowScope) {
        // Only 0 selects the gradient body; 1, negatives and any other value all take the else
        // branch.
        when (variant) {
            0 -> {
                // These are the gradient stops behind the subscribe text; the last one is a
                // translucent white rather than a literal.
                val gradientColors = listOf(
                    Color(0xFF77FFE7),
                    Color(0xFF2871FF),
                    Color(0xFFE64FFF),
                    Color.White.copy(alpha = 0.1f)
                )
                // fillMaxSize stretches the gradient over whatever bounds the caller gives, and
                // the label sits centred on top. The horizontal brush spreads the four stops
                // evenly from left to right.
                Box(
                    modifier = Modifier.fillMaxSize().background(Brush.horizontalGradient(gradientColors)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(R.string.premium_plan_subscribe_button),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
            else -> {
                // The icon, a 12 dp gap and the text are laid out in order and centred vertically.
                // The icon's null content description marks it as decorative for accessibility
                // services.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.ic_plus_black_24dp), null, tint = Color.White)
                    Spacer(Modifier.width(12.dp))
                    Text("Start Editing")
                }
            }
        }
    }
}
