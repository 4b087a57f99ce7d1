package app.collage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.work.util.DimensionUtils

/**
 * The frame drawn around the selected collage cell while it can be moved and resized: a 2dp
 * stroke along the cell's content bounds, with the same corner radius as the content.
 */
class ResizingBorderView(context: Context) : View(context) {

    private val strokeWidth = DimensionUtils.dpToPx(context, 2f).toFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF0288D1.toInt()
        strokeWidth = this@ResizingBorderView.strokeWidth
    }

    private val rect = RectF()

    private var cornerRadius = 0f

    /** [radius] is in pixels, the same value the content outline uses. */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inset by half the stroke so the whole stroke stays inside the clipped content.
        rect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
