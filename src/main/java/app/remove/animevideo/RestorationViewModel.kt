package app.remove.animevideo

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageDependencies
import app.enhance.ImageProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import loading.LoadingState
import network.auth.ConfigRepository

/**
 * The restoration screen's state. The picked image is already held by the image processor; on
 * creation it is sent to the backend to be restored (see [RestoreImageRoutine]), and where the
 * restoration config enables it the restored photo is turned into a short video the first time the
 * video tab asks for it (see [GenerateVideoRoutine]). The activity and both result fragments share
 * this instance.
 *
 * @param repository the app's API, which restores the photo and makes the video.
 * @param imageDependencies downloads the made video into the app's storage.
 */
class RestorationViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    val repository: ConfigRepository,
    val imageDependencies: ImageDependencies,
) : EditorViewModel(imageProcessor, editorScope, context, repository) {

    override fun getSource(): String = "restoration"

    /** The application, for decoding the backend's images. */
    val application: Application
        get() = context.applicationContext as Application

    /** The screen state, starting from the picked image, not yet restored, on the image tab. */
    internal val uiState = MutableStateFlow(
        RestorationUiModel(editBitmapFilePath = imageProcessor.inputImageFile().absolutePath)
    )

    /**
     * The running restoration or video request; a new one is not started while it runs. Both run
     * off the main thread, as they decode, write and download files.
     */
    private var requestJob: Job? = null

    init {
        restore()
    }

    /** Sends the picked image to be restored, unless a request is running. */
    private fun restore() {
        if (requestJob?.isActive == true) return
        requestJob = viewModelScope.launch(Dispatchers.IO) { RestoreImageRoutine(this@RestorationViewModel)() }
    }

    /**
     * Makes the video from the restored photo, unless there is one already or a request is
     * running; without a restored photo it does nothing.
     */
    fun load() {
        if (uiState.value.getPlayablePath().isNotEmpty()) return
        if (requestJob?.isActive == true) return
        requestJob = viewModelScope.launch(Dispatchers.IO) { GenerateVideoRoutine(this@RestorationViewModel)() }
    }

    /** Restores the photo again after a failed attempt, clearing the error. */
    fun retry() {
        uiState.update { it.copy(hasError = false) }
        restore()
    }

    /** Shows the restored image or the video; the video fragment asks for the video itself. */
    internal fun switchMediaType(tab: Tab) {
        uiState.update { it.copy(tab = tab) }
    }

    /** Reads the premium flag again, so the saved image's watermark follows a purchase at once. */
    fun refresh() {
        updateWatermarkState()
    }

    /** Shows the loading overlay, with the message of the string resource [message] if given. */
    fun showLoading(message: Int?) {
        uiState.update { it.copy(progressLoading = LoadingState(message ?: 0)) }
    }

    /** Hides the loading overlay. */
    fun hideLoading() {
        uiState.update { it.copy(progressLoading = null) }
    }

    /**
     * Shows the error of a failed step with [errorCode]; [action] is kept as the step that failed
     * (see [emitErrorEvent]).
     */
    fun handleError(errorCode: Int, action: () -> Unit) {
        hideLoading()
        emitErrorEvent(errorCode, action)
    }
}
