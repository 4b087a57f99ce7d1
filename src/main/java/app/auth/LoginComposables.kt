/*
 * Holds composable lambdas for the login screen's texts and icons so they can be passed as
 * ready-made content slots. Each lambda reads its localized string or drawable when it is
 * composed, and some pairs render identical content under different names.
 */
package app.auth

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.remove.theme.AppColors
import ixvelio.app.remove.R

object LoginComposables {
    val loginFailedTitle: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_failed_title))
    }
    val loginFailedDescription: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_failed_des))
    }
    val signInButtonLabel: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.setting_button_signin))
    }
    /**
     * A null contentDescription leaves the icon out of accessibility announcements, so the
     * surrounding control must supply any label.
     */
    val closeIcon: @Composable (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
    }
    val loginFailedTitleButton: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_failed_title))
    }
    val loginFailedDescriptionButton: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_failed_des))
    }
    val emailSignInMethodLabel: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.social_signin_method_email))
    }
    val backArrowIcon: @Composable (() -> Unit) = {
        Icon(painter = painterResource(R.drawable.ic_baseline_arrow_back_24), contentDescription = null)
    }
    /**
     * Only this text sets its own color, using the shared placeholder color so it reads as a hint
     * inside an input field.
     */
    val enterEmailPlaceholder: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.text_input_enter_email), color = AppColors.placeholderColor)
    }
}
