/*
 * Draws a loading indicator. A card with 8dp rounded corners and a container color at 80% alpha
 * holds a fixed 133 by 102 dp column. The column centers a white spinner icon that an infinite
 * transition keeps rotating. It takes no parameters, so callers can only place it, not configure
 * it.
 */
package app.compose.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import ixvelio.app.remove.R

@Composable
fun LoadingDialogCard(
) {
    Card(
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFF252638).copy(alpha = 0.8f))
    ) {
        Column(
            modifier = Modifier.size(133.dp, 102.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            val transition = rememberInfiniteTransition("loading_dialog")
            // Linear easing over 1000 ms gives a steady 360 degrees per second, and each restart
            // at 0 matches the 360 end angle, so the loop shows no jump.
            val angle = transition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing)
                ),
                label = "loading_dialog"
            )

            // Reading angle.value inside rotate makes the icon recompose with each new angle, and
            // the null contentDescription gives screen readers no label for it.
            Icon(
                painter = painterResource(R.drawable.ic_spinner),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier.rotate(angle.value)
            )
        }
    }
}
