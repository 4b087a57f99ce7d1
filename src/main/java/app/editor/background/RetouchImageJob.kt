/*
 * Runs one auto-light request. It marks the state Retouching, sends the source URI to the session
 * repository, decodes the base64 image, saves it as a PNG and uploads it if local, then publishes
 * Saved or Failed for layerId.
 */
package app.editor.background

import android.graphics.Bitmap
import android.net.Uri
import codec.decodeBase64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class RetouchImageJob(
    private val viewModel: RemoveBackgroundViewModel,
    private val sourceUri: Uri,
    private val layerId: Int,
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.uiState.update { Retouching }

        // A missing image makes requireNotNull throw inside runCatching, which ends as Failed.
        val result = runCatching {
            val response = viewModel.sessionRepository.retouch(sourceUri)
            // If save returns null, the upload is skipped and the result still counts as success,
            // so Saved is published with a null uri.
            viewModel.bitmapHandler
                .save(requireNotNull(response.image).decodeBase64(), format = Bitmap.CompressFormat.PNG)
                ?.let { viewModel.uploadIfLocal(it) }
        }

        if (result.isSuccess) {
            val uri = result.getOrThrow()
            viewModel.uiState.update { Saved(uri = uri, layerId = layerId) }
            return
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            viewModel.uiState.update { Failed(layerId = layerId, error = error) }
        }
    }

}
