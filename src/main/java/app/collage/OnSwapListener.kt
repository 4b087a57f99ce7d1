package app.collage

/**
 * Told how far (in pixels, since the last call) the finger moved while a collage cell is dragged
 * over the others to swap places; the canvas moves the drag image by the same amount.
 */
typealias OnSwapListener = (dx: Float, dy: Float) -> Unit
