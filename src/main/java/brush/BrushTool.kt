package brush

/**
 * The tools of the remove-object brush. [AUTO] lets the detected objects be picked by a tap, the
 * brush tools paint a stroke of the brush's width onto the mask (plus) or off it (minus), and the
 * lasso tools close the drawn outline into an area that is added to or cut from the mask.
 */
enum class BrushTool {
    AUTO,
    BRUSH_PLUS,
    BRUSH_MINUS,
    LASSO_PLUS,
    LASSO_MINUS
}
