/*
 * Fetches the background list from the config repository.
 */
package ixvelio.app.remove.screen.removebg.editbackground

internal suspend fun loadPhotoCategories(viewModel: EditBackgroundViewModel) =
  viewModel.configRepository.fetchBackgrounds()
