/*
 * Image view that paints a translucent black rounded backdrop behind its image and a dashed
 * rounded outline over it, with both shapes sharing cornerRadius. Setting that radius redraws the
 * view.
 */
package border.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.work.util.DimensionUtils

class DashedBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val strokeWidth: Float = DimensionUtils.dpToPx(context, 1F).toFloat()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#00FFF0")
        strokeWidth = this@DashedBorderView.strokeWidth
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
        // 255 * 0.6 = 153, so the backdrop is drawn at 60% opacity.
        alpha = (255 * 0.6f).toInt()
    }

    private val path = Path()
    private val rect = RectF()
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)

        // Drawing the image between the two shapes puts the backdrop beneath it and the outline
        // above it.
        super.onDraw(canvas)

        // A stroke is centred on its path, so insetting by half the stroke width keeps the whole
        // line inside the bounds. For example, a 3px stroke gives a 1.5px inset.
        rect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            width - strokeWidth / 2,
            height - strokeWidth / 2,
        )

        path.apply {
            reset()
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.drawPath(path, strokePaint)
    }
}
