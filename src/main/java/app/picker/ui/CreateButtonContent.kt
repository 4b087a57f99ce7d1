/*
 * Builds the create button's label and appends the selection count in parentheses when anything is
 * selected. With three assets selected, the label is the create string followed by " (3)".
 */
package app.picker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

internal class CreateButtonContent(private val selectedAssets: List<*>) {

    @Composable
    operator fun invoke(button: RowScope) {
        val label = if (selectedAssets.isNotEmpty()) {
            stringResource(R.string.common_create) + " (${selectedAssets.size})"
        } else {
            stringResource(R.string.common_create)
        }
        Text(label)
    }
}
