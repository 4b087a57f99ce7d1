package geometry

import android.graphics.PointF
import kotlin.math.atan2

/**
 * The angle in degrees that turns the direction of [from] into the direction of [to], positive
 * clockwise on screen (y grows downwards); between -360 and 360.
 */
fun angleBetween(from: PointF, to: PointF): Float {
    val radians = atan2(to.y.toDouble(), to.x.toDouble()) - atan2(from.y.toDouble(), from.x.toDouble())
    return Math.toDegrees(radians).toFloat()
}
