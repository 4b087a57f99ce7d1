package app.home

import app.tasks.BooleanUtils
import app.storage.DataStores
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ixvelio.app.remove.data.SaveCounter
import v8.AppContextHolder

suspend fun runDailySaveCounter(owner: ResultHolder) {
    // Refreshed first so the currentTime() read below reflects it.
    owner.result.synchronizer.sync()
    val dataStore = DataStores.get(AppContextHolder.context()).data
    // A missing counter reads as one with no day yet.
    val firstOrDefault = dataStore.map { preferences ->
        preferences[BooleanUtils.saveCounterKey]?.let { Gson().fromJson(it, SaveCounter::class.java) } ?: SaveCounter(0L, 0, 0)
    }.first()
    val saveCounter = firstOrDefault
    // Falls back to the device clock when the tracker returns null.
    val currentTimeMillis = owner.result.currentTimeMs() ?: System.currentTimeMillis()
    // Reset the counter when it has no day yet or belongs to another day
    if (firstOrDefault.day == 0L || !BooleanUtils.isSameDay(currentTimeMillis, saveCounter.day)) {
        BooleanUtils.updateSaveCounter(SaveCounter(currentTimeMillis, 0, 0))
    }
}
