package editor.state

/**
 * The picked image could not be read or prepared; the router shows the error dialog and resets.
 */
data object PickupImageFailed : PickupImageState()
