package app.editor3

import app.state.AdjustStateDefault
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

class ResultApplier(private val viewModel: EditorViewModel) {
    suspend operator fun invoke() {
        when (val result = DispatchersProvider {
            viewModel.templateRepository.templates.fetchTemplates()
        }) {
            is CustomResult.Success -> {
                viewModel.initialized = true
                viewModel.updateLutList(result.data)
                viewModel.templateRepository.stickers.fetchStickers()
                viewModel.templateRepository.stickers.applyStickers(result.data)
            }
            is CustomResult.Error -> {
                with(viewModel) {
                    // The error is shown only if no filter tabs exist yet, so an already loaded
                    // screen stays usable.
                    if (uiStateFlow.value.filterTabs.isEmpty()) {
                        handleError(result)
                    }
                }
            }
            else -> Unit
        }
        // Runs after every outcome, including errors, resetting the adjust state to its default.
        viewModel.stateFlow.update { AdjustStateDefault }
    }
}
