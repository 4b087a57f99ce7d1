package app.tasks

import androidx.datastore.preferences.core.MutablePreferences
import exit.ExitViewModel

/**
 * The edit the super erase unlock dialog makes when it opens: Super Erase is stored as switched
 * on, the choice the editor settings and the remove-object screen read.
 */
class SuperEraseUnlockEdit : suspend (MutablePreferences) -> Unit {

    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[ExitViewModel.superEraseKey] = true
    }
}
