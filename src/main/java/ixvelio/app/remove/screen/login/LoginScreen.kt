/*
 * Renders the sign-in screen in Compose from the state that LoginViewModel publishes, and sends
 * every user action back to that view model. Only the typed address is held locally. The Google
 * and Facebook buttons go through LoginLauncher, the e-mail button calls sendSignInLink, and the
 * close icon asks the hosting LoginActivity to move on. A single busy flag, derived from two state
 * fields, disables all three sign-in actions at once, so a second request cannot start while one
 * is running.
 */
package ixvelio.app.remove.screen.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.auth.AuthButtonContent
import app.auth.LoginComposables
import app.auth.LoginLauncher
import app.auth.LoginViewModel
import ixvelio.app.remove.R

/**
 * The sign-in screen: Google, Facebook and e-mail link. A failed sign-in shows the failure text
 * until it is dismissed; once a link is mailed the address is shown and the button resends it.
 * Closing leaves the screen the way a finished login does.
 */
@Composable
fun LoginScreen(viewModel: LoginViewModel) {
    // collectAsState recomposes the screen each time the view model emits a new state, so every
    // branch below reads the current flags.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // rememberSaveable keeps the typed address when the activity is recreated; a fresh screen
    // starts with an empty field.
    var email by rememberSaveable { mutableStateOf("") }
    // Busy is true while a social sign-in is loading or a link is being sent. For example, with
    // isLoading false and sendingEmail true, both social buttons and the e-mail button are
    // disabled.
    val busy = state.isLoading || state.sendingEmail
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).systemBarsPadding().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The as? cast yields null when the context is not a LoginActivity, and then the tap
            // does nothing.
            IconButton(onClick = { (context as? LoginActivity)?.let { LoginActivity.routeAfterLogin(it) } }) {
                LoginComposables.closeIcon()
            }
        }
        Text(stringResource(R.string.setting_button_signin), style = MaterialTheme.typography.headlineSmall)
        if (state.isLoginFailed) {
            LoginComposables.loginFailedTitle()
            LoginComposables.loginFailedDescription()
            // This button only calls clearError; the failure block disappears once the view model
            // emits a state whose isLoginFailed is false.
            TextButton(onClick = { viewModel.clearError() }) { Text(stringResource(R.string.common_close)) }
        }
        // A new LoginLauncher is built on each recomposition and passed as the click handler. It
        // carries the kind number: 1 goes with the Google label here, and 2 with the Facebook
        // label below.
        OutlinedButton(onClick = LoginLauncher(viewModel, context, 1), enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.social_signin_method_google))
        }
        OutlinedButton(onClick = LoginLauncher(viewModel, context, 2), enabled = !busy, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.social_signin_method_facebook))
        }
        LoginComposables.emailSignInMethodLabel()
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            placeholder = LoginComposables.enterEmailPlaceholder,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth(),
        )
        if (state.isEmailSent) {
            // Shows the address the view model recorded. When sentEmail is null it falls back to
            // the text currently in the field.
            Text(stringResource(R.string.login_email_link_sent, state.sentEmail ?: email))
        }
        Button(
            onClick = { viewModel.sendSignInLink(email.trim()) },
            enabled = email.isNotBlank() && !busy,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The same busy flag drives the button's loading look, and isEmailSent switches its
            // content to the resend form.
            AuthButtonContent(loading = busy, resendEmail = state.isEmailSent)
        }
    }
}
