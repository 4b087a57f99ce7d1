package ixvelio.app.remove.melvovan.screen.backgroundgeneration

/**
 * The error states the background generation screen reports through its view model.
 */
object BackgroundGenerationState {
    /** No style template could be listed. */
    @JvmField
    val Error: FatalLoadError = FatalLoadError()
}
