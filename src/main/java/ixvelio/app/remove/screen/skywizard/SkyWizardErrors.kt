package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import ixvelio.app.remove.screen.base.ContentHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ui.DefaultError

/** The failed step handed with the error event when finding the sky in the photo failed. */
object SkyWizardError {
    override fun toString(): String = "SkyWizardError"
}

/** The failed step handed with the error event when composing or saving the new sky failed. */
object SkySaveError {
    override fun toString(): String = "SkySaveError"
}

/**
 * The input image at preview size, for the editor to draw on. Throws when it cannot be read, so
 * the caller reports the error.
 */
internal fun SkyWizardViewModel.loadPreviewBitmap(): Bitmap =
    imageProcessor.load(imageProcessor.getInputUri())
        ?: throw IllegalStateException("The input image could not be read")

/** The screen's request to load the image, the sky regions and the backgrounds again. */
object RefreshAction : ContentHost {
    override fun toString(): String = "RefreshAction"
}

/**
 * Reads the input image at preview size again and shows it; on failure the state is flagged and
 * an error event is emitted, and editBitmap keeps its value.
 */
internal suspend fun requestImageUpdate(viewModel: SkyWizardViewModel) {
    runCatching {
        withContext(Dispatchers.Default) { viewModel.loadPreviewBitmap() }
    }.onSuccess { bitmap ->
        viewModel.state.update { it.copy(editBitmap = bitmap) }
    }.onFailure {
        viewModel.state.update { it.copy(hasError = true) }
        viewModel.emitErrorEvent(1500, DefaultError)
    }
}
