package ixvelio.app.remove.screen.account

import androidx.compose.runtime.Composable
import app.account.AccountContentLambda

/**
 * The account screen of [activity] in the app's theme.
 */
@Composable
fun AccountContent(activity: AccountInfoActivity) {
    AccountContentLambda(1, activity)()
}
