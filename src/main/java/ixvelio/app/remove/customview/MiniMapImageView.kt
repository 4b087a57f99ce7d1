package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The magnifier of the brush editors: while a finger draws, it shows the part of the editor around
 * the finger, twice as large, with the brush outline at its centre, so the finger does not hide
 * what it paints. The editors hide it when the finger lifts.
 */
class MiniMapImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }

    private var brushRadius = 0f
    private var showBrush = true
    private var preview: Bitmap? = null

    /**
     * Shows [source] around ([x], [y]) (in source coordinates), with a brush of [radius]; the
     * outline is drawn only when [showBrush] is set. A source that is not laid out shows nothing.
     */
    fun updatePosition(source: View, x: Float, y: Float, radius: Float, showBrush: Boolean) {
        if (width == 0 || height == 0 || source.width == 0 || source.height == 0) return
        val bitmap = preview?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { preview = it }
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        canvas.scale(ZOOM, ZOOM, width / 2f, height / 2f)
        canvas.translate(width / 2f - x, height / 2f - y)
        source.draw(canvas)
        brushRadius = radius * ZOOM
        this.showBrush = showBrush
        setImageBitmap(bitmap)
        visibility = View.VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showBrush && brushRadius > 0f) {
            canvas.drawCircle(width / 2f, height / 2f, brushRadius, outlinePaint)
        }
    }

    private companion object {
        /** How much larger the magnifier shows the editor. */
        const val ZOOM = 2f
    }
}
