package imageutils

import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView

/**
 * Where the image of [imageView] lies on screen: its drawable's bounds mapped through the view's
 * image matrix and then through [zoomMatrix] (the pan and zoom of the container). Empty when the
 * view has no drawable.
 */
fun getDisplayedImageBounds(imageView: ImageView, zoomMatrix: Matrix): RectF {
    val drawable = imageView.drawable ?: return RectF()
    val bounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    imageView.imageMatrix.mapRect(bounds)
    bounds.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
    zoomMatrix.mapRect(bounds)
    return bounds
}
