package app.collage

/**
 * A collage cell ([view]) whose [edgeType] side lies on the line of a side of the selected cell,
 * so it moves when that side is dragged.
 */
data class EdgeTarget(
    val edgeType: EdgeType,
    val view: CollageItemView,
)
