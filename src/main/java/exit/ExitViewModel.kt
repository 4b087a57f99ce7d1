package exit

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.work.util.DimensionUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import v8.AppContextHolder

/**
 * The editor settings: reads the stored choices when created and stores each change at once, so
 * the editors see it the next time they open. Needs no dependency.
 */
class ExitViewModel : ViewModel() {

    private val _state = MutableStateFlow(
        ExitUiState(
            isSuperEraseEnabled = false
        )
    )

    val state: StateFlow<ExitUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val stored = isSuperEraseStored()
            _state.update { it.copy(isSuperEraseEnabled = stored) }
        }
    }

    /** Switches Super Erase on or off and stores the choice. */
    fun setSuperEraseEnabled(enabled: Boolean) {
        viewModelScope.launch {
            DimensionUtils.dataStore(AppContextHolder.context()).edit { it[superEraseKey] = enabled }
        }
        _state.update { it.copy(isSuperEraseEnabled = enabled) }
    }

    companion object {
        /** The preference the Super Erase choice is stored under. */
        const val KEY_SUPER_ERASE_ENABLED = "IS_SUPER_ERASE_ENABLED"

        /** The Super Erase choice in the app's preferences DataStore. */
        @JvmField
        val superEraseKey: Preferences.Key<Boolean> = booleanPreferencesKey(KEY_SUPER_ERASE_ENABLED)

        /** The stored Super Erase choice; off when none is stored. */
        suspend fun isSuperEraseStored(): Boolean =
            DimensionUtils.dataStore(AppContextHolder.context()).data.first()[superEraseKey] ?: false
    }
}
