/*
 * Loads the bitmap at path into state as the edit bitmap, then records path as localFilePath.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.update

internal suspend fun saveBackground(viewModel: EditBackgroundViewModel, path: String) {
  val bitmap = viewModel.imageProcessor.loadBitmap(path)
  viewModel.state.update { it.copy(editBitmap = bitmap) }
  viewModel.localFilePath = path
}
