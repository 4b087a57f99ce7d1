package app.dialog

import kotlinx.coroutines.flow.collectLatest

class TierFlowCollector(
    private val owner: TierSelectDialog,
) {
    /**
     * collectLatest cancels unfinished handling of an older value once a newer value arrives.
     */
    suspend fun `run`() {
        (owner.viewModel.value as PresenterImpl).flow.collectLatest(EditorViewModel(owner))
    }
}
