package app.auth

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One choice of a row of text chips: shows [text], marked when [selected], and hands its own text
 * to [onSelect] when tapped.
 */
@Composable
fun SelectableChip(text: String, selected: Boolean, onSelect: (String) -> Unit) {
    FilterChip(
        selected = selected,
        onClick = { onSelect(text) },
        label = { Text(text) },
    )
}
