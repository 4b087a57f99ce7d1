/*
 * Draws small Compose fragments for the account screen, picking one layout by kind and filling it
 * with a single text value. Kinds 0 and 1 are premium-status rows led by a diamond icon, kind 2 is
 * centered text or a placeholder avatar, and any other kind is a compact white label. A caller
 * constructs an instance with a kind and text, then calls it as a composable, so the call must
 * happen inside composition.
 */
package app.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import androidx.compose.foundation.Image as ImageFromUrl
import colors.PrimaryTextColor
import theme.ArrowTint
import theme.SecondaryTextColor

/**
 * kind selects the layout branch; text is shown as-is in kinds 0, 2 and the fallback, and is
 * formatted into a string resource in kind 1.
 */
private class PremiumTierContent(
    private val kind: Int,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Row of icon, purchased-plan title, the caller's text as a secondary label, and a
            // trailing arrow.
            0 -> {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ImageFromUrl(
                        painterResource(R.drawable.im_pro_diamond_small),
                        null,
                        modifier = Modifier.size(24.dp),
                    )
                    // weight(1f) lets the title take all the width the icon, label and arrow
                    // leave, which pushes the label and arrow to the row's end.
                    Text(
                        stringResource(R.string.premium_plan_purchased_title),
                        Modifier
                            .padding(horizontal = 12.dp)
                            .fillMaxWidth()
                            .weight(1f),
                        color = PrimaryTextColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text,
                        Modifier.padding(end = 8.dp),
                        color = SecondaryTextColor,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Icon(
                        painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24),
                        null,
                        tint = ArrowTint,
                    )
                }
            }
            // Like kind 0 but with no arrow or separate label; the text is folded into one
            // formatted title instead.
            1 -> {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ImageFromUrl(
                        painterResource(R.drawable.im_pro_diamond_small),
                        null,
                        modifier = Modifier.size(24.dp),
                    )
                    // text gets seven trailing spaces before formatting, so the rendered title,
                    // and the area the gradient brush spans, extends past the visible characters.
                    Text(
                        stringResource(
                            R.string.profile_premium_tier_by_source, "Appsumo", text + "       "),
                        Modifier.padding(horizontal = 12.dp),
                        color = PrimaryTextColor,
                        fontWeight = FontWeight.SemiBold,
                        // Gradient-filled tier label
                        style = MaterialTheme.typography.bodyMedium.copy(
                            brush = Brush.linearGradient(
                                0f to Color(0xFF0DFFFF),
                                0.41f to Color(0xFF0051EF),
                                1f to Color(0xFFA400BF),
                                start = Offset(0f, -100f),
                                end = Offset.Infinite,
                            ),
                        ),
                    )
                }
            }
            // Fills its parent and centers the content, so the result depends on the size the
            // caller gives this composable.
            2 -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // An empty text falls back to the placeholder avatar image rather than an
                    // empty Text.
                    if (text.isNotEmpty()) {
                        Text(
                            text,
                            color = PrimaryTextColor,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    } else {
                        ImageFromUrl(
                            painterResource(R.drawable.avatar_placeholder),
                            null,
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
            }
            else -> {
                // Fallback for every kind other than 0, 1 and 2.
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text,
                        color = Color.White,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
