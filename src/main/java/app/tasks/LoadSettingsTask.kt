/*
 * Reads one snapshot of the preferences from the data store and reports whether the flag entry
 * counts as true by BooleanUtils.isTrue.
 */
package app.tasks

import ixvelio.app.remove.IxveLioApplication
import app.work.util.DimensionUtils
import v8.AppContextHolder
import kotlinx.coroutines.flow.first

class LoadSettingsTask {

    suspend fun run(): Boolean {
        val application = IxveLioApplication.instance

        val dataStore = DimensionUtils
            .dataStore(AppContextHolder.getContext())

        // first() suspends until the store emits once, then stops collecting.
        val settings = dataStore
            .data
            .first()

        return BooleanUtils.isTrue(
            settings[
                BooleanUtils.flagKey
            ]
        )
    }
}
