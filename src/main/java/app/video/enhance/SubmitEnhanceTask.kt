/*
 * Requests video enhancement for a token and, on success, uploads the returned data; otherwise
 * emits a processing error.
 */
package app.video.enhance

import ixvelio.app.remove.network.safeApiCall
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ProcessingState

suspend fun VideoEnhancerViewModel.submitEnhanceTask(token: String) {
    setLoading(true)
    val apiResult = safeApiCall {
        repository.enhanceVideo(token)
    }
    when (apiResult) {
        is CustomResult.Success -> {
            uploadVideo(apiResult.data)
        }

        is CustomResult.Error -> {
            // Every error is mapped to ConnectionError.UNKNOWN.
            emit(ProcessingState(ConnectionError.UNKNOWN))
        }
    }
    // Loading ends after either branch.
    finishLoading()
}
