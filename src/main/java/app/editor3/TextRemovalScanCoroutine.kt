/*
 * Runs a text-removal scan in stages. It marks the state as scanning, then prepares the image and
 * checks it for text locally on the IO dispatcher, then asks the network for a suggestion. Finding
 * no text locally, having no network and a server error each end the scan early with their own
 * state. The erase session id read from the state goes into the request and is replaced by the id
 * that comes back.
 */
package app.editor3

import app.enhance.fetchTextSuggestion
import app.preload.ErrorReason
import app.tasks.BooleanUtils
import imageutil.loadMaskBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.TextDetectionResponse

/**
 * Scans the current image for text and publishes the outcome to the remove-text state
 * and the preview state.
 */
suspend fun textRemovalScan(viewModel: EditorViewModel) {
    val removeTextWireState = viewModel.removeTextWireState
    val previewState = viewModel.previewState

    // Show the scanning message and clear a previous error.
    removeTextWireState.update {
        it.copy(loadingMessageRes = R.string.remove_text_scanning_message, hasError = false)
    }

    val uri = viewModel.editorState.value.editingUri
    withContext(Dispatchers.IO) { prepareImage(viewModel, uri) }

    val bitmap = viewModel.imageProcessor.currentBitmap()
    // The current bitmap is read only after prepareImage has finished.
    val hasText = withContext(Dispatchers.IO) { containsText(bitmap, viewModel) }
    if (!hasText) {
        removeTextWireState.update { it.copy(textEraseState = EmptyState.EMPTY, loadingMessageRes = null) }
        previewState.update { TextScanResult.NO_TEXT_DETECTED }
        return
    }

    if (!BooleanUtils.isNetworkAvailable(viewModel.context)) {
        // When offline, only hasError is set; previewState is left unchanged.
        removeTextWireState.update { it.copy(loadingMessageRes = null, hasError = true) }
        return
    }

    val sessionId = removeTextWireState.value.eraseSessionId
    val result = withContext(Dispatchers.IO) { fetchTextSuggestion(sessionId, viewModel.stickerRepository) }
    if (result is CustomResult.Success) {
        val data = result.data as TextDetectionResponse
        // If hasText is true but maskData is null or empty, the result is Scanned with a null mask
        // bitmap.
        val textMask = if (data.hasText) {
            val maskBitmap = data.maskData
                ?.takeIf { it.isNotEmpty() }
                ?.let { loadMaskBitmap(viewModel.context, it) }
            Scanned(maskBitmap, data.maskData)
        } else {
            EmptyState.EMPTY
        }
        removeTextWireState.update {
            it.copy(eraseSessionId = data.eraseSessionId, textEraseState = textMask, loadingMessageRes = null)
        }
        previewState.update {
            if (data.hasText) TextScanResult.SUGGESTION_FOUND else TextScanResult.NO_TEXT_DETECTED
        }
        return
    }
    // Any other result type returns without touching either state, so the scanning message stays
    // set.
    if (result !is CustomResult.Error) {
        return
    }
    // The error code is emitted before the state is marked with hasError.
    viewModel.emitErrorEvent(result.errorCode, ErrorReason.REMOVE_TEXT)
    removeTextWireState.update { it.copy(loadingMessageRes = null, hasError = true) }
}
