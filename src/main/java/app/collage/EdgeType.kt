package app.collage

/**
 * One side of a collage cell. Dragging the border between two cells moves the shared side: the
 * [RIGHT] side of the cells on one side of it and the [LEFT] side of those on the other, or
 * [BOTTOM] and [TOP] for a horizontal border.
 */
enum class EdgeType {
    // MineBexCanvasView.setSelectedItem matches the edges by ordinal in this order.
    TOP,
    LEFT,
    BOTTOM,
    RIGHT,
}
