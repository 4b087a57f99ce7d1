package exit

import androidx.lifecycle.ViewModel
import app.tasks.BooleanUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import v8.AppContextHolder

/**
 * The editor settings: reads the stored choices when created and stores each change at once, so
 * the editors see it the next time they open. Needs no dependency.
 */
class ExitViewModel : ViewModel() {

    private val _state = MutableStateFlow(
        ExitUiState(
            isSuperEraseEnabled = BooleanUtils.getBoolean(AppContextHolder.context(), KEY_SUPER_ERASE_ENABLED, false)
        )
    )

    val state: StateFlow<ExitUiState> = _state.asStateFlow()

    /** Switches Super Erase on or off and stores the choice. */
    fun setSuperEraseEnabled(enabled: Boolean) {
        BooleanUtils.putBoolean(AppContextHolder.context(), KEY_SUPER_ERASE_ENABLED, enabled)
        _state.update { it.copy(isSuperEraseEnabled = enabled) }
    }

    companion object {
        /** The preference the Super Erase choice is stored under. */
        const val KEY_SUPER_ERASE_ENABLED = "IS_SUPER_ERASE_ENABLED"
    }
}
