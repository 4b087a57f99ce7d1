package minebex

import ixvelio.app.remove.network.model.CustomResult
import state.AdjustStateDefault
import app.util.CollectionUtils

internal class ResultHandler(
    private val viewModel: MineBexViewModel,
) {
    suspend operator fun invoke() {
        // The fetch runs first; adjustState is reset afterwards in every outcome.
        val result = CollectionUtils.callForResult(ReloadAdjustsFetcher(this.viewModel)::invoke)
        when (result) {
            is CustomResult.Success -> {
                // Unchecked cast: the success payload is taken to be a list.
                val list: List<Any> = result.data as List<Any>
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
        // Put the adjust state back to its default value
        val mutableStateFlow = this.viewModel.adjustState
        // Retries until compareAndSet succeeds; the new value is fixed, so a concurrent write is
        // simply overwritten.
        while (true) {
            val adjustState = mutableStateFlow.value
            if (mutableStateFlow.compareAndSet(adjustState, AdjustStateDefault)) {
                return
            }
        }
    }
}
