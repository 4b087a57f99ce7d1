package colorpicker

import android.graphics.Point
import android.view.View
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Maps touches on the colour wheel to points the wheel can read a colour from.
 */
object PointMapper {

    /**
     * [point] itself when it lies on the wheel of [view]; otherwise the nearest point on the
     * wheel's rim, so dragging past the edge keeps the outermost colour.
     */
    @JvmStatic
    fun getColorPoint(view: View, point: Point): Point {
        val centerX = view.width * 0.5f
        val centerY = view.height * 0.5f
        // One pixel inside the rim, so the point still maps onto the palette bitmap.
        val radius = min(view.width, view.height) * 0.5f - 1f
        val dx = point.x - centerX
        val dy = point.y - centerY
        val distance = sqrt(dx * dx + dy * dy)
        if (distance <= radius || distance == 0f || radius <= 0f) return Point(point)
        val scale = radius / distance
        return Point((centerX + dx * scale).toInt(), (centerY + dy * scale).toInt())
    }
}
