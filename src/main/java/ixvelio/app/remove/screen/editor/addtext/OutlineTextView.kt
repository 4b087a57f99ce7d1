package ixvelio.app.remove.screen.editor.addtext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that can draw an outline round its letters: the text is drawn once as a stroke in
 * [strokeColor] and then filled on top. No outline while [strokeColor] is null or [strokeSize] is 0.
 */
class OutlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The outline colour (ARGB), or null for no outline. */
    var strokeColor: Int? = null

    /** Opacity of the outline in percent (0..100). */
    var strokeOpacity: Float = 100f

    /** Width of the outline in pixels. */
    var strokeSize: Float = 0f

    /** True while the outline pass runs, so its colour change doesn't ask for another draw. */
    private var drawingOutline = false

    override fun onDraw(canvas: Canvas) {
        val outline = strokeColor
        if (outline != null && strokeSize > 0f) {
            val fillColors: ColorStateList = textColors
            val alpha = (strokeOpacity.coerceIn(0f, 100f) * 2.55f).toInt()
            drawingOutline = true
            setTextColor((alpha shl 24) or (outline and 0x00FFFFFF))
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = strokeSize
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(fillColors)
            drawingOutline = false
        }
        super.onDraw(canvas)
    }

    override fun invalidate() {
        if (!drawingOutline) super.invalidate()
    }
}
