/*
 * Holds two reusable composable lambdas: a Text with the account setting label and an Icon with
 * the back arrow. Both look up their resources when composed.
 */
package app.account

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ixvelio.app.remove.R

internal object SettingsComposables {

    val accountLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.setting_label_account),
        )
    }

    /**
     * A null content description gives accessibility services no text for the icon.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_baseline_arrow_back_24),
            contentDescription = null,
        )
    }

}
