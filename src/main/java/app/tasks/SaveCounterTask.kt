package app.tasks

import androidx.datastore.preferences.core.MutablePreferences
import com.google.gson.Gson
import ixvelio.app.remove.data.SaveCounter

class SaveCounterTask(
    private val counter: SaveCounter
) {

    // Stores the counter as JSON in the preferences
    suspend fun run(result: MutablePreferences) {
        val json = Gson().toJson(counter)

        // Overwrites any earlier counter JSON stored under this key.
        result[BooleanUtils.saveCounterKey] = json
    }
}
