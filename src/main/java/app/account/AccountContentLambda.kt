/*
 * Renders the account info screen with callbacks bound to the given activity; kind 0 renders it
 * directly, and any other kind renders kind 0 inside the app theme wrapper.
 */
package app.account

import accountinfo.AccountInfoScreen
import androidx.compose.runtime.Composable
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.account.AccountInfoActivity
import premium.PremiumIntents
import app.remove.theme.toggleButton as AppTheme
import util.sendFeedbackEmail

internal class AccountContentLambda(
    private val kind: Int,
    private val activity: AccountInfoActivity,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Callbacks send a feedback email, open the premium purchase screen, and finish the
            // activity.
            0 -> AccountInfoScreen(
             { activity.sendFeedbackEmail(activity.getString(R.string.rating_email_subject, "7.3.0")) },
             { activity.startActivity(PremiumIntents.newIntent(activity, "")) },
             { activity.finish() },
             null,
             null,
            )
            else -> AppTheme { AccountContentLambda(0, activity)() }
        }
    }
}
