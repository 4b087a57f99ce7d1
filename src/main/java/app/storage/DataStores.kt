package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import preferences.dataStore

/**
 * Hands out the app's preferences DataStore, the one file that holds the premium flag and the
 * daily save counter. A process may open a DataStore file only once, so every reader goes through
 * the single [dataStore] instance.
 */
object DataStores {

    /** The app's preferences DataStore. */
    @JvmStatic
    fun get(context: Context): DataStore<Preferences> = context.dataStore
}
