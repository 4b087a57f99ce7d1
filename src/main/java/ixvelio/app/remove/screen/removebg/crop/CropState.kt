package ixvelio.app.remove.screen.removebg.crop

/** Whether a crop is running; Done is enabled only while Idle. */
sealed interface CropState {

    /** No crop is running. */
    data object Idle : CropState

    /** A crop is being made and saved. */
    data object Cropping : CropState
}
