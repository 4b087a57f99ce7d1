package editor.state

/**
 * No image is being picked: the state before the first pick and after a reset.
 */
data object PickupImageIdle : PickupImageState()
