package app.services

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

/**
 * The last cell of the home's service grid (ExpandCollapseCell of the merged ServiceUiKt holder):
 * an arrow that turns over when [expanded] changes and, under it, "Collapse" when the grid is
 * expanded or the number of hidden services ([remainingCount]) when it is not. A tap runs
 * [onClick], with no ripple.
 */
@Composable
fun ExpandCollapseButton(
    expanded: Boolean,
    remainingCount: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The rotation Animatable is created once at 0f and kept across recompositions. Only the
    // effect below changes it.
    val rotation = remember { Animatable(0f) }
    // The effect is relaunched with expanded as its key: the arrow points up once expanded and
    // back down once collapsed.
    LaunchedEffect(expanded) {
        rotation.animateTo(if (expanded) 180f else 0f)
    }
    val interactionSource = remember { MutableInteractionSource() }
    Box(modifier.clickable(interactionSource, null, onClick = onClick)) {
        Column(
            Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ic_collapse_expand_service),
                null,
                Modifier
                    .size(32.dp)
                    .graphicsLayer { rotationZ = rotation.value }
            )
            // When expanded, the cell shows a fixed label. When collapsed, it shows the formatted
            // count of hidden services.
            val label = if (expanded) {
                "Collapse"
            } else {
                stringResource(R.string.home_top_cell_subtitle_more, remainingCount)
            }
            Text(
                label,
                Modifier
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                    .fillMaxWidth(),
                color = Color.White,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
