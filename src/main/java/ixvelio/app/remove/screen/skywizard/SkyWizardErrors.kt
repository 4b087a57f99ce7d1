package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap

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
