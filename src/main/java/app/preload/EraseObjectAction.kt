package app.preload

import android.graphics.Bitmap
import app.enhance.EnhanceImageWithOutline
import app.tasks.BooleanUtils
import codec.decodeBase64
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import multipart.FormParts
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Runs one erase request against the view model's current bitmap and applies the result. It
 * returns early when offline, on an Error result, or on any result that is neither Error nor
 * Success.
 *
 * [textMask] is the brush mask (null in "AutoAI" mode) and [wireMask] a second mask, both drawn
 * over the current bitmap; [selectedIds] are the scanned objects to erase.
 */
class EraseObjectAction(
    private val viewModel: RemoveObjectViewModel,
    private val textMask: Bitmap?,
    private val wireMask: Bitmap?,
    private val selectedIds: List<String>,
    private val shouldKeepElementMask: Boolean,
    private val textAndWires: Boolean,
) {

    suspend fun invoke() {
        val context = viewModel.appContext
        // The network check comes before any bitmap work, so an offline attempt emits error 1600
        // and changes no state.
        if (!BooleanUtils.isNetworkAvailable(context)) {
            viewModel.emitErrorEvent(1600, this)
            return
        }

        // Without a current bitmap there is nothing to build the mask against
        val currentBitmap = viewModel.bitmapFlowWrapper.value ?: return

        // A continued session already holds the current image on the server; only a first erase
        // uploads it. The masks are joined into one, at the current bitmap's size.
        val sessionId = viewModel.getWireMask()
        val parts = withContext(Dispatchers.IO) {
            val inputImage = if (sessionId.isEmpty()) pngPart("input_image", currentBitmap) else null
            val masks = listOfNotNull(textMask, wireMask)
            val inputMask = if (masks.isEmpty()) null else pngPart("input_mask", mergeMasks(masks, currentBitmap.width, currentBitmap.height))
            listOf(inputImage, inputMask)
        }
        val resultResponse = viewModel.configRepository.eraseObjects(
            sessionId.takeIf { it.isNotEmpty() }?.let { FormParts.text("session_id", it) },
            parts[0],
            parts[1],
            selectedIds.takeIf { it.isNotEmpty() }?.let { FormParts.text("object_ids", it.joinToString(",")) },
        )

        if (resultResponse is CustomResult.Error) {
            viewModel.emitErrorEvent(resultResponse.errorCode, this)
            return
        }

        if (resultResponse !is CustomResult.Success) return

        val removeObjectResponse = resultResponse.data

        // Only the first returned session id is kept; an existing pending id is never replaced.
        if (removeObjectResponse.sessionId != null && viewModel.pendingSessionId == null) {
            viewModel.pendingSessionId = removeObjectResponse.sessionId
        }

        val bitmap = withContext(Dispatchers.IO) {
            removeObjectResponse.editedImage?.image?.let { runCatching { it.decodeBase64() }.getOrNull() }
        } ?: return viewModel.emitErrorEvent(1400, this)

        // With enhance disabled, the returned bitmap is used as is. Otherwise the erased area,
        // which the returned mask marks, is enhanced and laid over the larger copy.
        var bitmap2: Bitmap? = bitmap
        if (viewModel.enhanceEnabled) {
            val mask = removeObjectResponse.editedImage?.mask?.let { runCatching { it.decodeBase64() }.getOrNull() }
            bitmap2 = withContext(Dispatchers.IO) {
                EnhanceImageWithOutline(mask, bitmap, viewModel.enhanceConfig, viewModel.resultBitmap)()
            }
        }

        viewModel.updateBitmap(bitmap2)

        // The picture the erase left is saved, so a redo can load it again.
        val savedPath = withContext(Dispatchers.IO) {
            bitmap2?.let { viewModel.getBitmapHandler().saveBitmap(it, null, Bitmap.CompressFormat.PNG) }
        }
        val newRemoveObjectResponse = removeObjectResponse.copy(
            editedImage = removeObjectResponse.editedImage?.copy(segmentedImage = savedPath)
        )

        viewModel.applyEraseResult(
            newRemoveObjectResponse,
            ArrayList(selectedIds),
            textAndWires,
            shouldKeepElementMask
        )
    }

    /** Draws [masks] over each other at [width] x [height]. */
    private fun mergeMasks(masks: List<Bitmap>, width: Int, height: Int): Bitmap {
        val merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(merged)
        val bounds = android.graphics.Rect(0, 0, width, height)
        masks.forEach { canvas.drawBitmap(it, null, bounds, null) }
        return merged
    }

    /** [bitmap] as a PNG file part named [name]. */
    private fun pngPart(name: String, bitmap: Bitmap): MultipartBody.Part {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return MultipartBody.Part.createFormData(name, "$name.png", bytes.toRequestBody("image/png".toMediaType()))
    }
}
