/*
 * How a layer is placed in the editor's view: its offset, the view it was placed in, and its scale
 * and rotation about its centre. Export maps the offset from view pixels to bitmap pixels.
 */
package app.remove.ui2

data class ImageInfo(
    /** Horizontal offset, in view pixels. */
    val x: Float,
    /** Vertical offset, in view pixels. */
    val y: Float,
    /** Width of the view the layer was placed in, in pixels. */
    val viewWidth: Int,
    /** Height of the view the layer was placed in, in pixels. */
    val viewHeight: Int,
    /** Scale about the layer's centre; 1 is the fitted size. */
    val scale: Float,
    /** Rotation about the layer's centre, in degrees. */
    val rotation: Float
)
