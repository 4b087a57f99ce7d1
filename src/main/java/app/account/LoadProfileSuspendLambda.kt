/*
 * Streams a user preference value from the app data store, skips consecutive equal values, and
 * passes each change to the view model's profile handler.
 */
package app.account

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import preferences.dataStore
import ixvelio.app.remove.IxveLioApplication
import userprefs.UserPreferenceFlow

internal suspend fun loadProfile(viewModel: AccountViewModel) {
    val data = IxveLioApplication.instance.dataStore.data
    UserPreferenceFlow(data, 1)
        .distinctUntilChanged()
        .collectLatest { viewModel.onProfileChanged(it) }
}
