package brush

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

/**
 * One stroke of the brush pad. Brush strokes ([BrushTool.BRUSH_PLUS], [BrushTool.BRUSH_MINUS]) are
 * drawn from their [edges] at [width]; lasso strokes are the area [path] closes, and [points] keeps
 * the touch points so the path can be rebuilt when the strokes are rescaled. A [restore] stroke
 * brings the original image back instead of marking an object.
 */
data class Stroke(
    val type: BrushTool,
    val path: Path = Path(),
    val points: MutableList<PointF> = mutableListOf(),
    val edges: MutableList<StrokeSegment> = mutableListOf(),
    val width: Float,
    val restore: Boolean = false,
) {
    val isLasso: Boolean
        get() = type == BrushTool.LASSO_PLUS || type == BrushTool.LASSO_MINUS

    /** Whether the stroke adds to the mask (plus tools) rather than cutting from it. */
    val isPlus: Boolean
        get() = type != BrushTool.BRUSH_MINUS && type != BrushTool.LASSO_MINUS

    /**
     * Draws the stroke with [paint] (its colour and transfer mode are the caller's): a lasso fills
     * its path, a brush stroke draws each edge as a round-capped line and each dot as a circle.
     */
    fun draw(canvas: Canvas, paint: Paint) {
        if (isLasso) {
            paint.style = Paint.Style.FILL
            canvas.drawPath(path, paint)
            return
        }
        paint.strokeWidth = width
        paint.strokeCap = Paint.Cap.ROUND
        for (segment in edges) {
            when (segment) {
                is Edge -> {
                    paint.style = Paint.Style.STROKE
                    canvas.drawLine(segment.startX, segment.startY, segment.endX, segment.endY, paint)
                }

                is Dot -> {
                    paint.style = Paint.Style.FILL
                    canvas.drawCircle(segment.x, segment.y, segment.size / 2, paint)
                }
            }
        }
    }
}
