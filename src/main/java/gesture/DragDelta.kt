package gesture

/**
 * One step of a layer gesture: the move of the finger (or of the two fingers' focus) since the
 * last event, the scale step (1 is no change) and the rotation step in degrees.
 */
class DragDelta {
    var dx: Float = 0f
    var dy: Float = 0f
    var scaleDelta: Float = 1f
    var angleDelta: Float = 0f
}
