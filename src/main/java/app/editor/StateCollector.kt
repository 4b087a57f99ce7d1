package app.editor

import kotlinx.coroutines.flow.collectLatest

/**
 * Collect the latest editor state.
 */
suspend fun BaseEditorActivity.collectState() {
    // collectLatest cancels a running update when a newer count arrives. The count is the
    // remaining usage shown on the bottom bar; null is passed on as it is. A screen without an
    // editor view model has no count to show.
    val editorViewModel = getViewModel2() ?: return
    editorViewModel.stateFlow.collectLatest { count ->
        getBottomBar()?.setCount(count as Int?)
    }
}
