package geometry

import android.graphics.Rect
import android.graphics.RectF

/** Boxes the backend gives as lists of four numbers: left, top, right and bottom, in pixels. */
object BoxRectUtils {

    /** The box as a rectangle; null when it does not hold four numbers. */
    @JvmStatic
    fun toRect(box: List<Number>): RectF? =
        if (box.size < 4) null
        else RectF(box[0].toFloat(), box[1].toFloat(), box[2].toFloat(), box[3].toFloat())

    /** The box as a rectangle of whole pixels; null when it does not hold four numbers. */
    @JvmStatic
    fun toIntRect(box: List<Number>): Rect? =
        if (box.size < 4) null
        else Rect(box[0].toInt(), box[1].toInt(), box[2].toInt(), box[3].toInt())
}
