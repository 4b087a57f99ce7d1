package ixvelio.app.remove.screen.removebg.crop

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.BitmapProcessor
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.ContentHost
import ixvelio.app.remove.screen.base.ErrorState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import network.auth.ConfigRepository

/**
 * The crop screen of the remove-background flow: it shows the cut-out at [imageUri], and
 * [cropImage] crops the cut-out at [bitmapPath] and its mask at [maskPath] to the same rectangle
 * and saves both, leaving the results in [uiState].
 */
class CropViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    val bitmapProcessor: BitmapProcessor,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    /** The cut-out being cropped; set from the screen's arguments. */
    var bitmapPath: String? = null

    /** The cut-out's mask; set from the screen's arguments. */
    var maskPath: String? = null

    /** Reads and writes the bitmaps. */
    val processor: ImageProcessor
        get() = imageProcessor

    /** The image the crop view shows; null until the screen seeds it. */
    val imageUri = MutableStateFlow<Uri?>(null)

    /** The ratios offered and the crop's progress and results. */
    val uiState = MutableStateFlow(CropUiModel(ratios = DEFAULT_RATIOS))

    /** [uiState], read-only. */
    val state: StateFlow<CropUiModel>
        get() = uiState

    private val _cropState = MutableStateFlow<CropState>(CropState.Idle)

    /** Whether a crop is running. */
    val cropState: StateFlow<CropState> = _cropState.asStateFlow()

    private val _errorMessage = MutableSharedFlow<String?>(extraBufferCapacity = 1)

    /** Messages to show briefly, each once. */
    val errorMessage: SharedFlow<String?> = _errorMessage.asSharedFlow()

    /** The errors to show in a dialog, each once. */
    val errors: SharedFlow<ErrorState>
        get() = uiStateFlow

    /** Where the crop reads the cut-out from. */
    val croppedBitmapPath: String?
        get() = bitmapPath

    /** Where the crop reads the mask from. */
    val croppedMaskBitmapPath: String?
        get() = maskPath

    /**
     * Crops the cut-out and its mask to [cropRect], given in the image's pixels. A second call
     * while a crop runs does nothing.
     */
    suspend fun cropImage(cropRect: Rect?) {
        if (_cropState.value != CropState.Idle) return
        _cropState.value = CropState.Cropping
        try {
            coroutineScope {
                with(CropProcessor(cropRect?.let { Rect(it) }, this@CropViewModel)) { invoke() }
            }
        } finally {
            _cropState.value = CropState.Idle
        }
    }

    /**
     * Reports a crop that could not be made: the screen gets [event] and a short message.
     * [errorCode] tells the failure apart in the logs (1400: the images or the rectangle were
     * missing).
     */
    suspend fun runWithTimeout(errorCode: Int, event: ContentHost) {
        sendEvent(event)
        _errorMessage.emit(context.getString(R.string.crop_failed_message, errorCode))
    }

    companion object {
        /** Free, the image's own ratio, then the common fixed ratios. */
        val DEFAULT_RATIOS: List<CropRatio> = listOf(
            RatioPreset.FREE,
            RatioPreset.ORIGINAL,
            CustomRatio(1, 1),
            CustomRatio(4, 5),
            CustomRatio(3, 4),
            CustomRatio(2, 3),
            CustomRatio(9, 16),
            CustomRatio(4, 3),
            CustomRatio(3, 2),
            CustomRatio(16, 9),
        )
    }
}
