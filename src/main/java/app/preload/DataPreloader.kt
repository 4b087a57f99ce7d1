package app.preload

import exit.ExitViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads the stored Super Erase choice (the editor settings' switch) into the remove-object screen
 * state when the view model starts.
 */
internal suspend fun DataPreloader(viewModel: RemoveObjectViewModel) {
    val enabled = withContext(Dispatchers.IO) {
        ExitViewModel.isSuperEraseStored()
    }
    viewModel.uiStateHolder.update { it.copy(isSuperEraseEnabled = enabled) }
}
