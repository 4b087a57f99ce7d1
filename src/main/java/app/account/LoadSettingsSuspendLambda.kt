/*
 * Streams an app preference value from the app data store, skips consecutive equal values, and
 * passes each change to the view model's settings handler.
 */
package app.account

import appprefs.AppPreferenceFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import preferences.dataStore
import ixvelio.app.remove.IxveLioApplication

internal suspend fun loadSettings(viewModel: AccountViewModel) {
    val data = IxveLioApplication.instance.dataStore.data
    AppPreferenceFlow(data, 3)
        .distinctUntilChanged()
        .collectLatest { viewModel.onSettingsChanged(it) }
}
