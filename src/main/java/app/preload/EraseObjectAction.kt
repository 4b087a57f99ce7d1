package app.preload

import android.graphics.Bitmap
import app.tasks.BitmapMerger
import app.tasks.BooleanUtils
import app.enhance.EraseObjectCoroutine
import app.enhance.MergeMaskedResultCoroutine
import app.enhance.PrepareMaskCoroutine
import app.enhance.TrimBitmapCoroutine
import ixvelio.app.remove.network.model.CustomResult
import xb.BitmapDecoder
import app.util.CollectionUtils
import z1.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one erase request against the view model's current bitmap and applies the result. It
 * returns early when offline, on an Error result, or on any result that is neither Error nor
 * Success.
 */
class EraseObjectAction(
    private val viewModel: RemoveObjectViewModel,
    private val originalBitmap: Bitmap?,
    private val maskBitmap: Bitmap?,
    private val selectedPoints: List<*>,
    private val enhance: Boolean,
    private val autoMask: Boolean,
) {

    suspend fun invoke() {
        val context = viewModel.appContext
        // The network check comes before any bitmap work, so an offline attempt emits error 1600
        // and changes no state.
        if (!BooleanUtils.isNetworkAvailable(context)) {
            viewModel.emitErrorEvent(1600, Reflection.DEFAULT)
            return
        }

        // This is null when either originalBitmap or the current state bitmap is null. Otherwise
        // it is trimmed to the current bitmap's width and height.
        val currentBitmap = originalBitmap?.let { bitmap ->
            viewModel.bitmapFlowWrapper.stateFlow.value?.let { currentBitmap ->
                withContext(
                    Dispatchers.IO,
                    TrimBitmapCoroutine(bitmap, currentBitmap.width, currentBitmap.height, null) as suspend CoroutineScope.() -> Bitmap?
                )
            }
        }

        val currentBitmap2 = viewModel.bitmapFlowWrapper.stateFlow.value

        // Without a current bitmap there is nothing to build the mask against
        val finalMask = if (currentBitmap2 == null) {
            null
        } else if (maskBitmap != null) {
            withContext(
                Dispatchers.IO,
                PrepareMaskCoroutine(viewModel.eraseService, maskBitmap, currentBitmap2, null) as suspend CoroutineScope.() -> Bitmap?
            )
        } else {
            // With no mask bitmap supplied, the current bitmap itself is passed in the mask
            // position.
            currentBitmap2
        }

        var wireMask = ""
        var maskCount: String? = null

        // wireMask and maskCount are filled only when no mask bitmap was supplied. Otherwise they
        // stay "" and null.
        if (maskBitmap == null) {
            val history = viewModel.sessionStore.entries
            val lastHistorySegmentation = CollectionUtils.lastOrNull(history)
            wireMask = lastHistorySegmentation?.wireMask ?: viewModel.getWireMask()

            val history2 = viewModel.sessionStore.entries
            val lastHistorySegmentation2 = CollectionUtils.lastOrNull(history2)
            // A hidden last entry contributes no mask data.
            if (lastHistorySegmentation2 != null && !lastHistorySegmentation2.isHidden) {
                maskCount = lastHistorySegmentation2.maskData
            }
        }

        // The prompt is sent only when enhance is set, the prompt is not disabled and it is
        // non-empty. The negative prompt is gated the same way by autoMask. A missing pending
        // session id is sent as "".
        val resultResponse = withContext(
            Dispatchers.IO,
            EraseObjectCoroutine(
                wireMask,
                finalMask,
                viewModel.eraseService,
                maskCount,
                currentBitmap,
                viewModel.uiStateHolder.value.prompt?.takeIf { enhance && !viewModel.uiStateHolder.value.promptDisabled && it.isNotEmpty() },
                viewModel.uiStateHolder.value.negativePrompt?.takeIf { autoMask && !viewModel.uiStateHolder.value.negativePromptDisabled && it.isNotEmpty() },
                viewModel.uiStateHolder.value.fluxAvailable && viewModel.uiStateHolder.value.fluxEnabled,
                viewModel.pendingSessionId ?: "",
                viewModel.uiStateHolder.value.styleIds ?: emptyList(),
                selectedPoints,
                viewModel.selectedObjectHistory,
                null,
            ) as suspend CoroutineScope.() -> Any?
        )

        if (resultResponse is CustomResult.Error) {
            viewModel.emitErrorEvent(resultResponse.errorCode, Reflection.DEFAULT)
            return
        }

        if (resultResponse !is CustomResult.Success) return

        val data = resultResponse.data

        val removeObjectResponse = data.response

        // Only the first returned session id is kept; an existing pending id is never replaced.
        if (removeObjectResponse.sessionId != null && viewModel.pendingSessionId == null) {
            viewModel.pendingSessionId = removeObjectResponse.sessionId
        }

        // With enhance disabled, the returned bitmap is used as is. Otherwise the returned mask,
        // combined with the stored mask data when both exist, is merged onto the returned bitmap.
        var bitmap2: Bitmap?
        if (!viewModel.enhanceEnabled) {
            bitmap2 = data.bitmap
        } else {
            val mask = removeObjectResponse.editedImage?.mask
            var bitmap3 = data.bitmap
            val bitmap4 = viewModel.resultBitmap
            var b2 = mask?.let { BitmapDecoder.decode(it) }

            // Combine the returned mask with the stored one when both exist
            if (maskCount != null && !maskCount.isBlank() && b2 != null) {
                b2 = BitmapMerger.merge(b2, BitmapDecoder.decode(maskCount))
            }

            bitmap2 = withContext(
                Dispatchers.IO,
                MergeMaskedResultCoroutine(b2, bitmap3, viewModel.enhanceConfig, bitmap4, null) as suspend CoroutineScope.() -> Bitmap?
            )
        }

        viewModel.updateBitmap(bitmap2)

        var newRemoveObjectResponse = removeObjectResponse
        // With enhance enabled, segmentedImage is replaced by the saved merged bitmap, or by null
        // when there is no bitmap.
        if (viewModel.enhanceEnabled) {
            newRemoveObjectResponse = newRemoveObjectResponse.copy(
                editedImage = newRemoveObjectResponse.editedImage?.copy(
                    segmentedImage = bitmap2?.let { app.work.util.BitmapFiles.save(context, it) }
                )
            )
        }

        val enhancedResult = data.results
        viewModel.applyEraseResult(
            newRemoveObjectResponse,
            enhancedResult,
            enhance,
            autoMask
        )

        // The flag is reset here, so this clearing runs once per pending result.
        if (viewModel.hasPendingResult) {
            val finalWireMask = viewModel.getWireMask()
            val dimensions = DimensionUtils.of(finalWireMask)
            dimensions.clear()
            viewModel.hasPendingResult = false
        }
    }
}
