/*
 * Draws a Compose column of sign-in choices driven by the view model's uiState flow, which is
 * collected as state so that each new state recomposes the page. The loading and e-mail sending
 * flags together decide whether the sign-in buttons are enabled. The failure flag adds the failure
 * texts and a button that asks the view model to clear the error.
 */
package login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.LoginComposables
import app.auth.LoginLauncher
import app.auth.LoginViewModel
import ixvelio.app.remove.R

/**
 * The first page of the sign-in flow: the ways to sign in. Google and Facebook start at once
 * through [LoginLauncher]; e-mail goes on to the e-mail page through [onEmailLogin]. A failed
 * sign-in shows the failure text until it is dismissed. [onClose] leaves the flow.
 */
@Composable
fun LoginMethodScreen(
    onClose: () -> Unit,
    onEmailLogin: () -> Unit,
    viewModel: LoginViewModel,
    modifier: Modifier?,
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Either flag disables all three sign-in buttons. For example, isLoading false with
    // sendingEmail true still disables them, so no second sign-in starts from this page meanwhile.
    val busy = state.isLoading || state.sendingEmail
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().background(Color.White).systemBarsPadding().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The row fills the width, so the close button sits at the start instead of being centred
        // by the column.
        Row(modifier = Modifier.fillMaxWidth()) {
            IconButton(onClick = onClose) {
                LoginComposables.closeIcon()
            }
        }
        Text(stringResource(R.string.setting_button_signin), style = MaterialTheme.typography.headlineSmall)
        // The failure block stays while isLoginFailed holds, and goes once a state with the flag
        // false is collected.
        if (state.isLoginFailed) {
            LoginComposables.loginFailedTitle()
            LoginComposables.loginFailedDescription()
            TextButton(onClick = { viewModel.clearError() }) { Text(stringResource(R.string.common_close)) }
        }
        // The launcher object is the click action itself; this button and the Facebook one differ
        // only in the number passed, 1 here and 2 there.
        OutlinedButton(onClick = LoginLauncher(viewModel, context, 1), enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.social_signin_method_google))
        }
        OutlinedButton(onClick = LoginLauncher(viewModel, context, 2), enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.social_signin_method_facebook))
        }
        OutlinedButton(onClick = onEmailLogin, enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            LoginComposables.emailSignInMethodLabel()
        }
    }
}
