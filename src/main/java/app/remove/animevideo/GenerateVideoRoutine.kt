/*
 * Turns the restored image into an anime video. It needs both ids stored in UI state, asks the
 * repository to generate the video, downloads the result and records the URL and local path in
 * state. Loading is shown first. Success clears it through the state update, and failure hides it
 * before reporting an error.
 */
package app.remove.animevideo

import kotlinx.coroutines.flow.update
import util.safeApiCall
import app.enhance.downloadVideo
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal class GenerateVideoRoutine(private val viewModel: RestorationViewModel) {
    suspend operator fun invoke() {
        // Returns without showing loading if either id is null or empty, so this must run after
        // RestoreImageRoutine has stored both ids.
        val imageId = viewModel.uiState.value.imageId?.takeIf { it.isNotEmpty() } ?: return
        val outputImageId =
            viewModel.uiState.value.outputImageId?.takeIf { it.isNotEmpty() } ?: return
        viewModel.showLoading(R.string.popup_loading_generate_video)
        when (val result = safeApiCall {
            viewModel.repository.generateAnimeVideo(imageId, outputImageId, null)
        }) {
            is CustomResult.Success -> {
                runCatching {
                    // A missing URL is passed on as an empty string, and any exception from the
                    // download leads to onFailure with error code 1400.
                    viewModel.imageDependencies.downloadVideo(result.data.videoUrl.orEmpty())
                }.onSuccess { videoImagePath ->
                    viewModel.uiState.update {
                        // Setting progressLoading to null here does the work of hideLoading in the
                        // success path.
                        it.copy(
                            progressLoading = null,
                            videoUrl = result.data.videoUrl,
                            videoInternalStoragePath = videoImagePath,
                        )
                    }
                }.onFailure {
                    viewModel.hideLoading()
                    viewModel.handleError(1400) {}
                }
            }

            is CustomResult.Error -> {
                viewModel.hideLoading()
                // Passes on the error code from the result, unlike the download failure, which
                // always uses 1400.
                viewModel.handleError(result.errorCode) {}
            }
        }
    }
}
