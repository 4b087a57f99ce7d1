package preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's preferences DataStore, kept in the file "settings". It holds the premium flag and the
 * daily save counter; the same instance serves every context of the process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
