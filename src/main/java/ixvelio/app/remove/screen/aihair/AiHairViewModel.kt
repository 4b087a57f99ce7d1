package ixvelio.app.remove.screen.aihair

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.network.model.AIHairResultResponse
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingState
import network.auth.ConfigRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Where a hair request is: sending the image and mask, waiting for the result, or done. */
enum class LoadingStage { UPLOADING, PROCESSING, DONE }

/** How far a hair request has come: its [stage] and the percentage [current] shown. */
data class AiHairProgress(val stage: LoadingStage, val current: Int)

/**
 * The progress of one hair request; [parameter] is the pair of image path and mask path it was
 * sent with, so the state collector can tell it belongs to the current image.
 */
data class AiHairTaskLoading(val parameter: Pair<String, String>, val progress: AiHairProgress)

/**
 * AI hair screen. The picked image is already held by the image processor when the screen starts;
 * this loads the hair styles, sends the image with a hair mask and the chosen style to the
 * backend, and keeps one result per style so switching back costs no new request.
 *
 * The state is one [AiHairUiState] in [uiState] (a field, which the Java observers update
 * directly); the Kotlin jobs beside this file reach it as [_uiState].
 */
class AiHairViewModel(
    imageProcessor: ImageProcessor,
    sessionManager: EditorScope,
    context: Context,
    auth: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, sessionManager, context, auth) {

    @JvmField
    val uiState = MutableStateFlow(AiHairUiState())

    /** The same flow as [uiState], under the name the Kotlin jobs use. */
    internal val _uiState: MutableStateFlow<AiHairUiState>
        get() = uiState

    /** The progress of every hair request; collectState copies it into the loading state. */
    val progress = MutableSharedFlow<AiHairTaskLoading>(extraBufferCapacity = 16)

    /** The request running now; a new style cancels it. */
    private var transformJob: Job? = null

    /** The result hidden while the compare button shows the original. */
    private var heldResult: AiHairResult? = null

    init {
        uiState.update { it.copy(originalImagePath = imageProcessor.getSourceImagePath()) }
        initJob()
        collectState()
        loadStyles()
    }

    override fun getSource(): String = "hair_ai"

    /**
     * Reports [result] through the base error dialog, with [AiHairRetryAction] as the step to
     * retry, and marks the screen as failed, so the retry button shows.
     */
    fun handleError(result: CustomResult.Error) {
        uiState.update { it.copy(hasError = true, progressLoading = null) }
        emitErrorEvent(result.errorCode, AiHairRetryAction)
    }

    /**
     * Picks [style], or no style for null. A style already applied shows its kept result; another
     * is sent to the backend.
     */
    fun selectStyle(style: AIHairStyle?) {
        if (style == null) {
            transformJob?.cancel()
            uiState.update { it.copy(selectedStyle = null, currentResult = null, progressLoading = null) }
            return
        }
        val kept = uiState.value.results.firstOrNull { it.effect.styleId == style.styleId }
        uiState.update { it.copy(selectedStyle = style, currentResult = kept, hasError = false) }
        if (kept == null) {
            transformImage()
        }
    }

    /**
     * Sends the original image, its hair mask and the selected style to the backend, then keeps
     * the downloaded result for that style. Does nothing without a selected style.
     */
    fun transformImage() {
        val state = uiState.value
        val style = state.selectedStyle ?: return
        val imagePath = state.originalImagePath
        transformJob?.cancel()
        transformJob = viewModelScope.launch {
            uiState.update { it.copy(progressLoading = LoadingState(0), hasError = false) }
            val maskPath = withContext(Dispatchers.IO) { writeHairMask(imagePath) }
            if (maskPath == null) {
                uiState.update { it.copy(progressLoading = null, hasError = true) }
                return@launch
            }
            val parameter = imagePath to maskPath
            progress.emit(AiHairTaskLoading(parameter, AiHairProgress(LoadingStage.UPLOADING, 10)))
            progress.emit(AiHairTaskLoading(parameter, AiHairProgress(LoadingStage.PROCESSING, 50)))
            val result = runRequest(
                imagePart("input_image", imagePath),
                imagePart("input_mask", maskPath),
                MultipartBody.Part.createFormData("style", style.styleId),
            )
            progress.emit(AiHairTaskLoading(parameter, AiHairProgress(LoadingStage.DONE, 100)))
            when (result) {
                is CustomResult.Success -> {
                    val url = (result.data as AIHairResultResponse).outputImage
                    val bitmap = url?.let { bitmapHandler.download(it) }
                    val path = bitmap?.let { withContext(Dispatchers.IO) { bitmapHandler.saveBitmap(it) } }
                    if (url == null || path == null) {
                        uiState.update { it.copy(progressLoading = null, hasError = true) }
                        return@launch
                    }
                    val hairResult = AiHairResult(effect = style, animeImagePath = path, outputImageId = url)
                    uiState.update {
                        it.copy(
                            results = it.results.filter { kept -> kept.effect.styleId != style.styleId } + hairResult,
                            // Only the style still selected shows its result.
                            currentResult = if (it.selectedStyle?.styleId == style.styleId) hairResult else it.currentResult,
                            progressLoading = null,
                        )
                    }
                }

                is CustomResult.Error -> handleError(result)
                else -> uiState.update { it.copy(progressLoading = null) }
            }
        }
    }

    /** The styles reload when they failed; otherwise the selected style is sent again. */
    fun onRetryClicked() {
        if (uiState.value.isLoadStyleFailed) {
            loadStyles()
        } else {
            transformImage()
        }
    }

    /** The top bar's refresh: back to the original image, with no style chosen. */
    fun onDismiss() {
        selectStyle(null)
    }

    /**
     * While [show] is true the original image stands in for the current result; false puts the
     * result back.
     */
    fun showOriginal(show: Boolean) {
        if (show) {
            val current = uiState.value.currentResult ?: return
            heldResult = current
            uiState.update {
                it.copy(currentResult = current.copy(animeImagePath = it.originalImagePath, animeImageGalleryUri = null))
            }
        } else {
            val held = heldResult ?: return
            heldResult = null
            uiState.update { it.copy(currentResult = held) }
        }
    }

    /** The premium state may have changed on another screen; the watermark follows it. */
    fun onResumed() {
        updateWatermarkState()
    }

    /** The file at [path] as a multipart image part named [name]. */
    private fun imagePart(name: String, path: String): MultipartBody.Part {
        val file = File(path)
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaType()))
    }

    /**
     * Writes a mask of the hair in the image at [imagePath] as a PNG beside it: white where a
     * pixel of the upper part of the picture is darker than that part's median brightness, black
     * elsewhere. Null when the image cannot be read or the mask not written.
     */
    private fun writeHairMask(imagePath: String): String? {
        val image = bitmapHandler.load(imagePath) ?: return null
        val width = image.width
        val height = image.height
        val pixels = IntArray(width * height)
        image.getPixels(pixels, 0, width, 0, 0, width, height)
        val hairRows = (height * HAIR_REGION_FRACTION).toInt().coerceAtLeast(1)
        val brightness = IntArray(width * hairRows) { i ->
            val pixel = pixels[i]
            (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000
        }
        val median = brightness.sortedArray()[brightness.size / 2]
        val maskPixels = IntArray(width * height) { i ->
            if (i < brightness.size && brightness[i] < median) Color.WHITE else Color.BLACK
        }
        val mask = Bitmap.createBitmap(maskPixels, width, height, Bitmap.Config.ARGB_8888)
        val path = File(ImageProcessor.getTempDirPath(), "hair_mask_" + System.currentTimeMillis() + ".png").path
        val written = ImageProcessor.saveBitmap(mask, path, Bitmap.CompressFormat.PNG)
        mask.recycle()
        return written
    }

    private companion object {
        /** The share of the picture, from the top, where hair is looked for. */
        const val HAIR_REGION_FRACTION = 0.6f
    }
}
