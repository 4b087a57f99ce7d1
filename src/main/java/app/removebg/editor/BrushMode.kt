package app.removebg.editor

/**
 * What the brush of the remove-background editor does: [ERASE] clears the mask under the stroke,
 * [RESTORE] brings the original back. The editor's tabs follow this order.
 */
enum class BrushMode {
    ERASE,
    RESTORE,
}
