package editor.state

/**
 * Where picking an image for a service stands: idle, processing the picked image ([ProcessingPickImage]),
 * done ([Success]) or failed. The pickers route each state to the next screen.
 */
sealed class PickupImageState
