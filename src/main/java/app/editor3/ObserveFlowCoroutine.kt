package app.editor3

import flowutil.DerivedFlow
import kotlinx.coroutines.flow.collectLatest

// Handles each latest value derived from the view model's source flow.
suspend fun observeFlow(viewModel: EditorViewModel) {
    // collectLatest cancels a running onSourceChanged when a newer value arrives.
    DerivedFlow(viewModel.sourceFlow, 3).collectLatest { onSourceChanged(viewModel, it) }
}
