package ixvelio.app.remove.norvitra.screen.base

/**
 * How a layer view of the passport editor is placed, as captured from the view (see
 * app.work.util.getTransformInfo): its rotation in degrees, its scales, its translation in pixels
 * and its laid-out width in pixels. The height is not captured.
 */
data class NorviTraLayerTransformInfo(
    val rotation: Float,
    val scaleX: Float,
    val scaleY: Float,
    val translationX: Float,
    val translationY: Float,
    val width: Int,
)
