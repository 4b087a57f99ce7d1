package app.layer.preview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo

/**
 * A layer of the layer editor's preview: a view filling the layer container that draws its content
 * placed by a [LayerTransformInfo] (centre, scale, rotation and width as fractions of the canvas).
 */
interface LayerView {

    /** The view holding this layer (the preview's layer container). */
    val parentView: View
        get() = view.parent as View

    /** This layer as a view. */
    val view: View

    /** Where the layer's content stands now. */
    val transformInfo: LayerTransformInfo

    /** Multiplies the layer's opacity by [alpha]. */
    fun fadeBy(alpha: Float)

    /** Turns the layer by [angle] degrees about its centre. */
    fun rotateBy(angle: Float)

    /** Turns the layer by [angle] degrees about its vertical axis; 180 mirrors it. */
    fun flipBy(angle: Float)

    /** Grows the layer by [scaleFactor] on both axes. */
    fun scaleBy(scaleFactor: Float)

    /** Moves the layer's centre by [delta] of the canvas on both axes. */
    fun translateBy(delta: Float)

    /** Places the layer's content as [transformInfo] says. */
    fun setTransform(transformInfo: LayerTransformInfo)

    /** Draws the layer onto [canvas], an export canvas standing for the whole template. */
    suspend fun drawTo(canvas: Canvas)

    /**
     * The layer as it shows in its parent, one bitmap pixel a parent pixel, so a touch point
     * reads the pixel under it; null while the parent has no size. Without [usePlaceholder], a
     * hidden layer gives null instead of an empty picture.
     */
    fun captureBitmap(usePlaceholder: Boolean): Bitmap? {
        val container = parentView
        if (container.width <= 0 || container.height <= 0) return null
        if (!usePlaceholder && view.visibility != View.VISIBLE) return null
        val bitmap = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(view.left.toFloat(), view.top.toFloat())
        canvas.concat(view.matrix)
        view.draw(canvas)
        return bitmap
    }
}
