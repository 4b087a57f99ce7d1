package app.editor3

import android.graphics.Bitmap
import app.tasks.BooleanUtils
import codec.decodeBase64
import com.iab.omid.library.mmadbridge.internal.TMrF.ASvoo
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import multipart.FormParts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

class EraseObjectCoroutine(private val viewModel: EditorViewModel) {

    suspend fun run() {
        val textService = ASvoo.zbMFPqWDyxelYBi

        val textMaskTile = viewModel.removeTextWireState
        // Bails out before the loading message is set, so there is no loading state to clear.
        if (!BooleanUtils.isNetworkAvailable(viewModel.context)) {
            viewModel.emitErrorEvent(1600, this)
            return
        }
        textMaskTile.update { it.copy(loadingMessageRes = R.string.popup_loading_remove_objects) }
        val selectedServer = viewModel.editorState.value.selectedService
        // A mask is sent only if it was scanned and matches the selected service; otherwise it is
        // null.
        val textMask = (textMaskTile.value.textEraseState as? Scanned)?.maskBitmap
            ?.takeIf { selectedServer == textService }
        val wireMask = (textMaskTile.value.wireEraseState as? Scanned)?.maskBitmap
            ?.takeIf { selectedServer == "remove_wire" }
        // The scan's session already holds the image on the server; without a session id the
        // current image is sent with the mask.
        val sessionId = textMaskTile.value.eraseSessionId.orEmpty()
        val result = withContext(Dispatchers.IO) {
            val inputImage = if (sessionId.isEmpty()) {
                viewModel.imageProcessor.decodeBitmap(viewModel.editorState.value.editingUri, Int.MAX_VALUE)
                    ?.let { pngPart("input_image", it) }
            } else {
                null
            }
            viewModel.configRepository.eraseObjects(
                sessionId.takeIf { it.isNotEmpty() }?.let { FormParts.text("session_id", it) },
                inputImage,
                (textMask ?: wireMask)?.let { pngPart("input_mask", it) },
                null
            )
        }
        when (result) {
            is CustomResult.Success -> {
                // The erased image comes back as base64; it is kept as a cache file for the editor.
                val erasedUri = withContext(Dispatchers.IO) {
                    result.data.editedImage?.image
                        ?.let { runCatching { it.decodeBase64() }.getOrNull() }
                        ?.let { viewModel.imageProcessor.saveBitmap(it, Bitmap.CompressFormat.PNG) }
                }
                // Every path below clears loadingMessageRes; a missing image counts as an error.
                if (erasedUri != null) {
                    viewModel.openEditor(erasedUri, selectedServer)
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
                viewModel.emitErrorEvent(result.errorCode, this)
                textMaskTile.update { it.copy(loadingMessageRes = null, hasError = true) }
            }
        }
    }

    /** [bitmap] as a PNG file part named [name]. */
    private fun pngPart(name: String, bitmap: Bitmap): MultipartBody.Part {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return MultipartBody.Part.createFormData(name, "$name.png", bytes.toRequestBody("image/png".toMediaType()))
    }
}
