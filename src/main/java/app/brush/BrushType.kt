package app.brush

/**
 * The brushes of the remove-object tools: [BRUSH] marks what to remove, [RESTORE] brings the
 * original picture back where it is drawn.
 */
enum class BrushType {
    BRUSH,
    RESTORE
}
