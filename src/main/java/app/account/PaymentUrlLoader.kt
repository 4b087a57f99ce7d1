/*
 * Fills the state's update-payment URL. A URL stored under UPDATE_PAYMENT_URL is used as is;
 * otherwise the backend is asked for one using the stored web subscription id.
 */
package app.account

import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.update
import v8.AppContextHolder

internal object PaymentUrlLoader {

    suspend fun load(viewModel: AccountViewModel) {
        val state = viewModel.state
        val updatePaymentUrl = BooleanUtils.getString(AppContextHolder.getContext(), "UPDATE_PAYMENT_URL") ?: ""

        // Without a stored URL, ask the backend for one using the web subscription id
        val finalUrl = if (updatePaymentUrl.isNotEmpty()) {
            updatePaymentUrl
        } else {
            // Loading is shown only during the backend call. The final update clears it on both
            // paths and stores an empty result as null.
            state.update { it.copy(isLoading = true) }
            val subscriptionId = BooleanUtils.getString(
                AppContextHolder.getContext(), "WEB_SUBSCRIPTION_ID"
            ) ?: ""
            viewModel.repository.getUpdatePaymentUrl(subscriptionId) ?: ""
        }

        state.update { it.copy(isLoading = false, updatePaymentUrl = finalUrl.ifEmpty { null }) }
    }

}
