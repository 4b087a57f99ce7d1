/*
 * Small Compose pieces for the premium screen: an empty placeholder, a white close icon and its
 * alias, a down arrow, and a remembered integer state.
 */
package premium

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

@Composable
internal fun PlaceholderContent() {
}

@Composable
internal fun CloseIconContent() {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier.padding(4.dp).size(20.dp),
        tint = Color.White
    )
}

@Composable
internal fun ArrowDownContent() {
    // Color.Unspecified applies no tint, so the arrow keeps the drawable's own colors, unlike the
    // white close icon.
    Icon(
        painter = painterResource(id = R.drawable.premium_item_arrow_down),
        contentDescription = null,
        modifier = Modifier.padding(8.dp),
        tint = Color.Unspecified
    )
}

@Composable
internal fun CloseIconButtonContent() = CloseIconContent()

/**
 * The state starts at 0 and keeps its value across recompositions while this call stays in the
 * composition.
 */
@Composable
internal fun initialValue() = remember { mutableIntStateOf(0) }
