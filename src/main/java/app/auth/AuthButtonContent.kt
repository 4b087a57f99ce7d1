/*
 * Draws the inside of an auth button as a centred row: while loading, a spinner that turns once
 * per second, then a fixed 8dp gap, then a white label. The label reads either the resend-email
 * text or the generic continue text.
 */
package app.auth

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

@Composable
fun RowScope.AuthButtonContent(loading: Boolean, resendEmail: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (loading) {
            // Spinner icon rotating endlessly while loading
            val transition = rememberInfiniteTransition(label = "loading_dialog")
            // The angle runs linearly from 0 to 360 over 1000 ms and then restarts, so the spinner
            // turns at a steady one revolution per second with no pause.
            val rotation = transition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(tween(durationMillis = 1000, delayMillis = 0, easing = LinearEasing)),
                label = "loading_dialog",
            )
            Icon(
                painterResource(R.drawable.ic_spinner),
                contentDescription = null,
                modifier = Modifier.rotate(rotation.value),
                tint = Color.Unspecified,
            )
        }
        // The gap is outside the loading branch, so the label keeps an 8dp start offset even when
        // no spinner is shown.
        Spacer(Modifier.width(8.dp))
        // The resend flag alone chooses the text, and loading has no effect on it.
        val label = if (resendEmail) {
            stringResource(R.string.auth_button_resend_email)
        } else {
            stringResource(R.string.common_button_continue)
        }
        Text(label, color = Color.White)
    }
}
