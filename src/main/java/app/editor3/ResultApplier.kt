/*
 * Reloads LUTs on Dispatchers.IO, then applies the outcome to the view model and the local LUT
 * store back on the caller's context.
 */
package app.editor3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

class ResultApplier(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        when (val result = withContext(Dispatchers.IO) {
            viewModel.templateRepository.lutRepository.reloadLuts()
        }) {
            is CustomResult.Success -> {
                viewModel.initialized = true
                viewModel.setLutItems(result.data)
                // The view model gets the new items before the store is cleared and rewritten, so
                // the UI does not wait on storage.
                viewModel.templateRepository.lutRepository.clearLuts()
                viewModel.templateRepository.lutRepository.saveLuts(result.data)
            }
            is CustomResult.Error -> {
                with(viewModel) {
                    // An error is emitted only while no filter tabs exist; once tabs are shown, a
                    // failed reload is silently dropped.
                    if (editorState.value.filterTabs.isEmpty()) {
                        emitErrorResult(result)
                    }
                }
            }
            else -> Unit
        }
        // Runs after every outcome, including errors, ending any loading state.
        viewModel.finishLoading()
    }
}
