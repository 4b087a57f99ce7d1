/*
 * Collects the data store's data through LimitedFlow and FlowMapper with 0, publishing each value
 * to usages.
 */
package app.editor

import v8.AppContextHolder
import app.storage.DataStores
import app.tasks.FlowMapper
import app.tasks.LimitedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import ixvelio.app.remove.IxveLioApplication

internal suspend fun SubscriptionViewModel.loadSubscription() {
    IxveLioApplication.instance
    val data = DataStores.get(AppContextHolder.get()).data
    // distinctUntilChanged drops consecutive equal values, so usages is set only when the mapped
    // value changes.
    FlowMapper(LimitedFlow(data, 5), 0)
        .distinctUntilChanged()
        .collectLatest { usage ->
            usages.value = usage
        }
}
