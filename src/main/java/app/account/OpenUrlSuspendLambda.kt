/*
 * Opens the subscription's payment-update URL in a viewing activity, then clears it from the view
 * model state so it is handled once.
 */
package app.account

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

private suspend fun openUrl(
    context: Context,
    viewModel: AccountViewModel,
    urlState:
    MutableState<SubscriptionState>,
) {
    val updatePaymentUrl = urlState.value.updatePaymentUrl
    if (updatePaymentUrl.isNullOrEmpty()) {
        return
    }
    val url = urlState.value.updatePaymentUrl ?: ""
    // If starting the activity fails, the error is swallowed and the URL is still cleared.
    kotlin.runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    // The URL is consumed once it has been opened
    viewModel.state.update { it.copy(updatePaymentUrl = null) }
}
