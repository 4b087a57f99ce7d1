/*
 * Holds two RowScope composable lambdas for use as button content; both render the same localized
 * close label and neither uses its row scope.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

object CloseButtonComposable {
    val closeButtonDefault: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.common_close))
    }
    val closeButtonVariant: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.common_close))
    }
}
