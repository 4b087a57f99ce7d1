package app.tasks

import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import ixvelio.app.remove.data.SaveCounter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the app's stored preferences to one of the values kept in them; [kind] selects which.
 *
 * - [KIND_SAVE_COUNTER] (0): today's save counter, stored as JSON under
 *   [BooleanUtils.saveCounterKey]. A missing or unreadable counter reads as a counter with no day
 *   yet (day 0) and nothing saved, which the daily reset replaces with today's.
 */
class FlowMapper(
    private val source: Flow<Preferences>,
    private val kind: Int
) : Flow<SaveCounter> {

    init {
        require(kind == KIND_SAVE_COUNTER) { "Unknown mapping kind $kind" }
    }

    override suspend fun collect(collector: FlowCollector<SaveCounter>) {
        source.collect { preferences ->
            collector.emit(readSaveCounter(preferences))
        }
    }

    private fun readSaveCounter(preferences: Preferences): SaveCounter {
        val json = preferences[BooleanUtils.saveCounterKey] ?: return emptyCounter()
        return try {
            gson.fromJson(json, SaveCounter::class.java) ?: emptyCounter()
        } catch (e: JsonParseException) {
            emptyCounter()
        }
    }

    private fun emptyCounter() = SaveCounter(0L, 0, 0)

    companion object {
        /** Today's save counter. */
        const val KIND_SAVE_COUNTER = 0

        private val gson = Gson()
    }
}
