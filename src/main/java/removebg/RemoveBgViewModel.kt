package removebg

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.base.ErrorState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import removebg.ui.processImageSuspend

/**
 * Cuts the subject of one image out of its background for DetectAndRemoveBackgroundActivity:
 * [preview] shows the image while it is worked on, [removedImage] holds the result.
 */
class RemoveBgViewModel(
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    override fun getSource(): String = "remove_background"

    /** The backend that removes the background. */
    val repository: ConfigRepository
        get() = configRepository

    /** Writes the cut-out, its mask and the cropped object to files. */
    val imageSaver = RemovedImageSaver(imageProcessor)

    /**
     * The image being worked on, with true once its background is gone; null when nothing is
     * being worked on.
     */
    val preview = MutableStateFlow<Pair<Bitmap, Boolean>?>(null)

    /** The result; null until a removal has succeeded. */
    val removedImage = MutableStateFlow<RemovedImageData?>(null)

    private var removalJob: Job? = null

    /** Removes the background of the image at [uri], unless a removal is already running. */
    fun removeBackground(uri: Uri) {
        if (removalJob?.isActive == true) return
        removalJob = viewModelScope.launch { processImageSuspend(uri, this@RemoveBgViewModel) }
    }

    /** Shows [error]. */
    fun showError(error: ErrorState) = sendError(error)

    /** Shows a failed backend call as the connection or unknown error. */
    suspend fun handleError(result: CustomResult.Error) = emitErrorResult(result)
}
