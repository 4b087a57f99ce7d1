package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The frame drawn around the selected layer of the preview: a solid rectangle with round handles
 * at its corners, or a dashed one without handles in text mode.
 */
class BounderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.BLUE
    }

    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLUE
    }

    /** Whether the framed layer is a text: the frame is dashed and has no corner handles. */
    var isTextMode: Boolean = false
        set(value) {
            field = value
            framePaint.pathEffect = if (value) DashPathEffect(floatArrayOf(6f * density, 4f * density), 0f) else null
            invalidate()
        }

    fun setColor(color: Int) {
        framePaint.color = color
        handlePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = framePaint.strokeWidth / 2f
        canvas.drawRect(inset, inset, width - inset, height - inset, framePaint)
        if (!isTextMode) {
            val radius = 4f * density
            canvas.drawCircle(inset, inset, radius, handlePaint)
            canvas.drawCircle(width - inset, inset, radius, handlePaint)
            canvas.drawCircle(inset, height - inset, radius, handlePaint)
            canvas.drawCircle(width - inset, height - inset, radius, handlePaint)
        }
    }
}
