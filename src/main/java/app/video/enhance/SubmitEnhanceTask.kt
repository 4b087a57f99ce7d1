package app.video.enhance

import ixvelio.app.remove.network.safeApiCall
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import loading.LoadingState

suspend fun VideoEnhancerViewModel.submitEnhanceTask(token: String) {
    // Loading is cleared after either outcome. An error emits ERROR instead of uploading.
    uiState.update { LoadingState(R.string.exo_download_downloading) }
    val apiResult = safeApiCall {
        repository.enhanceVideo(token)
    }
    when (apiResult) {
        is CustomResult.Success -> {
            uploadVideo(apiResult.data)
        }

        is CustomResult.Error -> {
            emit(EnhanceErrorState.ERROR)
        }
    }
    finishLoading()
}
