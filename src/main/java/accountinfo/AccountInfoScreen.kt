/*
 * Draws the account screen from the state flow of an activity-scoped AccountViewModel and redraws
 * whenever the flow emits. The back, upgrade and feedback buttons pass straight to the caller's
 * callbacks. Sign out is the only action the screen runs itself: it revokes access in a coroutine
 * and only then calls onBack.
 */
package accountinfo

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.AccountViewModel
import app.account.GoogleAccessRevoker
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.R

/**
 * The account screen: the signed-in user's name and e-mail, the subscription tier with its expiry
 * and credits, and the actions to upgrade, send feedback and sign out. Signing out revokes the
 * Google access and leaves the screen through [onBack]. Without a [viewModel], the host activity's
 * AccountViewModel is taken from Koin.
 */
@Composable
fun AccountInfoScreen(
    onSendFeedback: () -> Unit,
    onUpgrade: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier? = null,
    viewModel: AccountViewModel? = null,
) {
    // The cast throws when the composition's context is not a ComponentActivity, so the screen
    // must be hosted directly by one.
    val activity = LocalContext.current as ComponentActivity
    // Keying remember on the activity means the Koin lookup runs once per activity rather than on
    // every recomposition, and it returns the activity's instance, which other screens of that
    // activity also see.
    val accountViewModel = viewModel ?: remember(activity) { activity.getViewModel<AccountViewModel>() }
    // The flow is collected only while the screen is composed, and each new state value triggers a
    // recomposition.
    val state by accountViewModel.state.collectAsState()
    // This scope is cancelled when the screen leaves composition, and a sign-out still running at
    // that moment is cancelled with it.
    val scope = rememberCoroutineScope()
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().background(Color.White).systemBarsPadding().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(painterResource(R.drawable.ic_baseline_arrow_back_24), contentDescription = null)
            }
            Text(stringResource(R.string.setting_label_account), style = MaterialTheme.typography.titleLarge)
        }
        // A null name or e-mail leaves out its line and shows no placeholder.
        state.displayName?.let { Text(it, fontWeight = FontWeight.Bold) }
        state.email?.let { Text(it) }
        // Either source counts as premium. For example, hasSubscription false with an AppSumo tier
        // set still shows the plan block and hides the upgrade button.
        if (state.hasSubscription || state.appSumoTier != null) {
            // The tier, and for an AppSumo plan its credits; a dated subscription shows its expiry.
            Text(stringResource(R.string.premium_plan_purchased_title), fontWeight = FontWeight.Bold)
            state.appSumoTier?.let { tier ->
                Text(stringResource(R.string.account_label_tier, tier))
                // The string resource receives the used credits first and the available credits
                // second.
                Text(stringResource(R.string.account_label_credits, state.usedCredit, state.availableCredit))
            }
            state.expiredDate?.let { Text(stringResource(R.string.account_label_expires, it)) }
        } else {
            Button(onClick = onUpgrade, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.premium_plan_label_pro))
            }
        }
        OutlinedButton(onClick = onSendFeedback, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.setting_text_get_support))
        }
        OutlinedButton(
            onClick = {
                scope.launch {
                    // onBack runs only after revoke returns normally, so the screen stays open
                    // until the revocation has finished.
                    GoogleAccessRevoker.revoke(accountViewModel, activity)
                    onBack()
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.common_text_logout))
        }
    }
}
