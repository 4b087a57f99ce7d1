/*
 * Passes each new selected item id to onSelectionChanged, skipping repeats; if a newer id arrives,
 * collectLatest cancels the call still running.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal suspend fun collectViewState(viewModel: EditBackgroundViewModel) {
  viewModel.selectionState
      .map { it.selectedItemId }
      .distinctUntilChanged()
      .collectLatest { viewModel.onSelectionChanged(it) }
}
