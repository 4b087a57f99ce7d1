package brush

/**
 * What the finger on a brush view is doing: [TOUCH] draws, [DRAG] pans or zooms with a second
 * finger, and [NONE] draws nothing until the next first finger.
 */
enum class TouchMode {
    NONE,
    TOUCH,
    DRAG,
}
