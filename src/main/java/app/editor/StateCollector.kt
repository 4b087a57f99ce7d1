package app.editor

import kotlinx.coroutines.flow.collectLatest

/**
 * Collect the latest editor state.
 */
suspend fun BaseEditorActivity.collectState() {
    // collectLatest cancels a running collectStateBlock when a newer state arrives.
    viewModel2.editorState.collectLatest {
        (this@BaseEditorActivity).collectStateBlock()
    }
}
