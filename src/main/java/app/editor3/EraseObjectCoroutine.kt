package app.editor3

import app.enhance.EraseObjectRequest
import app.enhance.ImageProcessRequest
import app.preload.PreloadMode
import app.preload.PreloadQuality
import app.tasks.isAvailable
import com.iab.omid.library.mmadbridge.internal.TMrF.ASvoo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class EraseObjectCoroutine(private val viewModel: EditorViewModel) {

    suspend fun run() {
        val textService = ASvoo.zbMFPqWDyxelYBi

        val editedSource = PreloadMode.NORMAL
        val s = viewModel.stickerRepository
        val textMaskTile = viewModel.removeTextWireState
        // Bails out before the loading message is set, so there is no loading state to clear.
        if (!viewModel.isObjectRemovable.isAvailable()) {
            viewModel.handleError(1600, editedSource)
            return
        }
        textMaskTile.update { it.copy(loadingMessageRes = R.string.popup_loading_remove_objects) }
        val selectedServer = viewModel.editorState.value.selectedService
        // A mask is sent only if it was scanned, is non-empty and matches the selected service;
        // otherwise it is null.
        val textMask = (textMaskTile.value.textEraseState as? Scanned)?.mask
            ?.takeIf { it.isNotEmpty() && selectedServer == textService }
        val isWireRemovalEnabled = (textMaskTile.value.wireEraseState as? Scanned)?.mask
            ?.takeIf { it.isNotEmpty() && selectedServer == "remove_wire" }
        // A missing session id becomes an empty string, which is passed for both session
        // arguments.
        val sessionId = textMaskTile.value.eraseSessionId.orEmpty()
        val result = withContext(
            Dispatchers.IO,
            EraseObjectRequest(
                sessionId, null, s, null, null, textMask, isWireRemovalEnabled, false, sessionId,
                emptyList(), emptyList(), emptyList(), null
            )
        )
        when (result) {
            is CustomResult.Success -> {
                val mask = result.data.response.editedImage?.mask
                val bitmap = result.data.bitmap
                // A missing mask becomes one empty entry, so the list always holds exactly one
                // element.
                val maskBytes = listOf(mask.orEmpty())
                val bitmap1 = withContext(
                    Dispatchers.IO,
                    ImageProcessRequest(s, bitmap, maskBytes, PreloadQuality.BEST, null, null)
                )
                // Every path below clears loadingMessageRes; a null bitmap counts as an error.
                if (bitmap1 != null) {
                    viewModel.openEditor(bitmap1, selectedServer)
                    val state = RemovedState.REMOVED
                    // Any service other than textService updates the wire state.
                    if (selectedServer == textService) {
                        textMaskTile.update { it.copy(textEraseState = state, loadingMessageRes = null) }
                    } else {
                        textMaskTile.update { it.copy(wireEraseState = state, loadingMessageRes = null) }
                    }
                } else {
                    textMaskTile.update { it.copy(loadingMessageRes = null, hasError = true) }
                }
            }

            is CustomResult.Error -> {
                viewModel.handleError(result.errorCode, editedSource)
                textMaskTile.update { it.copy(loadingMessageRes = null, hasError = true) }
            }
        }
    }
}
