package app.ui.tools

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.util.CollectionUtils
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import koin.KoinGetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingState
import network.auth.ConfigRepository
import removebg.ui.ProcessingFailed
import util.createFileReference
import java.io.File

/**
 * Removes the background of the picked image for the main editor of RemoveBackgroundActivity.
 * [uiState] carries the picked image and the mask of its subject (white where the subject is,
 * clear elsewhere), which the editor then refines with its erase and restore brushes.
 */
class RemoveBackgroundViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    override fun getSource(): String = "remove_background"

    @JvmField
    val uiState = MutableStateFlow(RemoveBackgroundUiState())

    private var removalJob: Job? = null

    /**
     * Sends the image at [path] to the backend and publishes the image with the mask of what it
     * kept, asking the editor for a new history. A removal already running is not started again.
     */
    fun removeBackground(path: String) {
        if (removalJob?.isActive == true) return
        removalJob = viewModelScope.launch {
            val original = withContext(Dispatchers.IO) { imageProcessor.decodeFile(path) }
            if (original == null) {
                sendError(ProcessingFailed())
                return@launch
            }
            uiState.update {
                RemoveBackgroundUiState.`copy$default`(it, null, null, null, null, null, null,
                    LoadingState(R.string.popup_loading_processing_remove_background), original, false, false,
                    path, null, 0b1100111111)
            }
            val response = CollectionUtils.safeApiCall {
                configRepository.removeBackground(File(path).createFileReference("input_image"))
            }
            when (response) {
                is CustomResult.Success -> {
                    val cutout = response.data.outputImage?.let { KoinGetter.decodeBitmap(it) }
                    val saved = cutout?.let { withContext(Dispatchers.IO) { saveResult(original, it) } }
                    if (saved == null) {
                        clearLoading()
                        sendError(ProcessingFailed())
                    } else {
                        val (mask, paths) = saved
                        uiState.update {
                            RemoveBackgroundUiState(original, mask, null, paths.first, paths.second, paths.first,
                                null, original, true, false, path, Uri.fromFile(File(paths.third)))
                        }
                    }
                }
                is CustomResult.Error -> {
                    clearLoading()
                    emitErrorResult(response)
                }
            }
        }
    }

    private fun clearLoading() {
        uiState.update {
            RemoveBackgroundUiState.`copy$default`(it, null, null, null, null, null, null, null, null,
                false, false, null, null, 0b111110111111)
        }
    }

    /**
     * Builds the mask from the cut-out's transparency, at the size of the original, and writes
     * the original, the mask and the cut-out as PNG files. Null when a file can't be written.
     */
    private fun saveResult(original: Bitmap, cutout: Bitmap): Pair<Bitmap, Triple<String, String, String>>? {
        val scaled = if (cutout.width == original.width && cutout.height == original.height) cutout
        else Bitmap.createScaledBitmap(cutout, original.width, original.height, true)
        val pixels = IntArray(scaled.width * scaled.height)
        scaled.getPixels(pixels, 0, scaled.width, 0, 0, scaled.width, scaled.height)
        for (i in pixels.indices) {
            pixels[i] = (pixels[i] and 0xFF000000.toInt()) or 0x00FFFFFF
        }
        val mask = Bitmap.createBitmap(pixels, scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
        val bitmapPath = imageProcessor.saveBitmap(original, null, Bitmap.CompressFormat.PNG) ?: return null
        val maskPath = imageProcessor.saveBitmap(mask, null, Bitmap.CompressFormat.PNG) ?: return null
        val cutoutPath = imageProcessor.saveBitmap(scaled, null, Bitmap.CompressFormat.PNG) ?: return null
        return mask to Triple(bitmapPath, maskPath, cutoutPath)
    }
}
