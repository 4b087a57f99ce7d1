/*
 * Fetches the count on the IO dispatcher and then stores it in _counterState.
 */
package app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun SubscriptionViewModel.updateCounter() {
    val newValue = withContext(Dispatchers.IO) { fetchConfig() }
    _counterState.update { newValue }
}
