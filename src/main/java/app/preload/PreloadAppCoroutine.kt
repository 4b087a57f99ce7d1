/*
 * Applies SuperEraseUnlockEdit to the preferences DataStore; edit suspends until the change is
 * written.
 */
package app.preload

import androidx.datastore.preferences.core.edit
import app.tasks.SuperEraseUnlockEdit
import app.work.util.DimensionUtils
import v8.AppContextHolder

suspend fun preloadAppCoroutine() {
    DimensionUtils.dataStore(AppContextHolder.getContext())
        .edit(SuperEraseUnlockEdit())
}
