/*
 * Draws a white button-style label followed by a 24dp right-arrow icon, both centred vertically in
 * a row nested inside the caller's row.
 */
package app.gesture

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ixvelio.app.remove.R

object NextButton {
    @Composable
    operator fun invoke(scope: RowScope) {
        Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.common_next), color = Color.White, style = MaterialTheme.typography.button)
            // Padding comes after size, so the 8dp start gap is taken from inside the 24dp box and
            // the arrow draws in only 16dp of width.
            AsyncImage(
                R.drawable.ic_arrow_right_white_24dp, "",
                modifier = Modifier.size(24.dp).padding(start = 8.dp)
            )
        }
    }
}
