/*
 * Forwards each event from the view model's event flow to handleScreenAction.
 */
package app.editor

private suspend fun BaseActivity.collectUiState() {
    viewModel.eventFlow.collect { state ->
        handleScreenAction(state)
    }
}
