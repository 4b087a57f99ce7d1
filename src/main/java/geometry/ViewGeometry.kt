package geometry

import android.graphics.PointF
import android.view.View

/**
 * The centre of this view in its parent's coordinates, translation included; scaling and
 * rotation turn about this point (the default pivot), so they leave it where it is.
 */
fun View.getCenter(): PointF = PointF(x + width / 2f, y + height / 2f)
