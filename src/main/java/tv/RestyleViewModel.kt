package tv

import android.content.Context
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.auth.ConfigRepository

/**
 * The restyle screen's state. The picked image is already held by the image processor; the
 * backend's styles are listed (see [fetchStyles]) and a chosen style is applied to the image (see
 * [restyleImage]). The first request uploads the image, later ones name it by the [imageId] the
 * backend gave; each style's result is kept in [styleCache], so choosing it again costs no request.
 */
class RestyleViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : EditorViewModel(imageProcessor, editorScope, context, configRepository) {

    override fun getSource(): String = "restyle"

    /** The image processor, under the name the restyle jobs use: it holds the input image. */
    val appContext: ImageProcessor
        get() = imageProcessor

    /** The screen state, starting from the picked image with no style applied. */
    internal val _uiState = MutableStateFlow(
        RestyleUIState(originalImagePath = imageProcessor.inputImageFile().absolutePath)
    )

    /** The screen state; the restyle screen shows each one (see collectEvents). */
    val uiState: StateFlow<RestyleUIState> = _uiState.asStateFlow()

    /** The backend's id of the uploaded image; null until the first restyle answered. */
    internal var imageId: String? = null

    /** The restyled image's path for each style applied so far, keyed by style name. */
    internal val styleCache = mutableMapOf<String, String>()

    /**
     * Shows the error of a failed request with [errorCode] and ends the loading; [failedAction] is
     * the request that failed (a [RestyleStyle], or the styles list), kept so it can be retried
     * (see [emitErrorEvent]).
     */
    fun handleError(errorCode: Int, failedAction: Any) {
        _uiState.update { it.copy(isLoading = false, errorCode = errorCode) }
        emitErrorEvent(errorCode, failedAction)
    }
}
