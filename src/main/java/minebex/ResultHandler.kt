package minebex

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.LUTItem
import app.util.CollectionUtils

internal class ResultHandler(
    private val viewModel: MineBexViewModel,
) {
    suspend operator fun invoke() {
        // The fetch runs first; the loading state is reset afterwards in every outcome.
        val result = CollectionUtils.callForResult(ReloadAdjustsFetcher(this.viewModel)::invoke)
        when (result) {
            is CustomResult.Success -> {
                // Unchecked cast: the success payload is taken to be a list.
                val list: List<LUTItem> = result.data as List<LUTItem>
                this.viewModel.groupLutItemsByCategory(list)
                val lutRepository = this.viewModel.navigator.lutRepository
                // Items are grouped first, then the saved luts are cleared, and the same list is saved last.
                lutRepository.clearLuts()
                lutRepository.saveLuts(list)
            }

            is CustomResult.Error -> {
                this.viewModel.emitErrorResult(result)
            }

            else -> {}
        }
        // Put the loading state back to its default value (state.AdjustStateDefault: nothing
        // loading), which for this view model is the base class's loading dialog.
        this.viewModel.finishLoading()
    }
}
