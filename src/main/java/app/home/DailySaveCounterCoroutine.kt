package app.home

import app.tasks.BooleanUtils
import app.tasks.DataStoreFlow
import app.tasks.SaveCounterFlow
import app.work.util.DimensionUtils
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.data.SaveCounter
import v8.AppContextHolder

suspend fun runDailySaveCounter(owner: CollageItemData) {
    // Refreshed first so the currentTime() read below reflects it.
    owner.analyticsTracker.timeSource.refresh()
    val dataStore = DimensionUtils.dataStore(AppContextHolder.context()).data
    val firstOrDefault = SaveCounterFlow(DataStoreFlow(dataStore, 5), 0).first() as SaveCounter
    val saveCounter = firstOrDefault
    // Falls back to the device clock when the tracker returns null.
    val currentTimeMillis = owner.analyticsTracker.currentTime() ?: System.currentTimeMillis()
    // Reset the counter when it has no day yet or belongs to another day
    if (firstOrDefault.day == 0L || !BooleanUtils.isSameDay(currentTimeMillis, saveCounter.day)) {
        BooleanUtils.updateSaveCounter(SaveCounter(currentTimeMillis, 0, 0))
    }
}
