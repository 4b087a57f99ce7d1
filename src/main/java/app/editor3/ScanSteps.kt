package app.editor3

import android.graphics.Bitmap
import android.net.Uri
import app.enhance.ImageProcessor
import app.enhance.RemoteConfigManager

/**
 * Makes the edited image at [uri] the picked image that the text and wire scans send: written as
 * JPEG, no larger than the remove tools' standard size, to the output file the scan requests read.
 * Returns the file's path; throws when the image cannot be read or written.
 */
internal fun prepareImage(viewModel: EditorViewModel, uri: Uri): String =
    ImageProcessor.uploadEditedImage(
        viewModel.imageProcessor,
        uri,
        RemoteConfigManager.getStandardDimension2(),
        ImageProcessor.getOutputFileName(),
    )

/** The same step as [prepareImage], under the name the wire scan uses. */
internal fun SaveImageToCacheUseCase(viewModel: EditorViewModel, uri: Uri): String =
    prepareImage(viewModel, uri)

/** The on-device check before the text scan; see [TextDetectionCheck]. */
internal suspend fun containsText(bitmap: Bitmap, viewModel: EditorViewModel): Boolean =
    TextDetectionCheck(bitmap, viewModel).check()

/**
 * The outcome of the text scan in [EditorViewModel.previewState]; [EditorViewModel.topMessage]
 * shows a message for [NO_TEXT_DETECTED].
 */
enum class TextScanResult {
    SUGGESTION_FOUND,
    NO_TEXT_DETECTED,
}

/**
 * The outcome of the wire scan in [EditorViewModel.previewState]; [EditorViewModel.topMessage]
 * shows a message for [NO_WIRE_DETECTED].
 */
enum class WireScanResult {
    SUGGESTION_FOUND,
    NO_WIRE_DETECTED,
}
