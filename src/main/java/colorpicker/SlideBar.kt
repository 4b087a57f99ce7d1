package colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.colorpicker.ColorPickerView

/**
 * A horizontal bar under the colour wheel that changes one part of the picked colour (alpha or
 * brightness). The selector's place along the bar is [selectorPosition], 0 at the start and 1 at
 * the end; moving it asks the [colorPickerView] to put the colour together again.
 */
abstract class SlideBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var colorPickerView: ColorPickerView? = null

    /** From 0 (start) to 1 (end); a new bar starts at the end, the full value. */
    var selectorPosition: Float = 1f
        private set

    protected val selectorSize: Int = (16 * context.resources.displayMetrics.density + 0.5f).toInt()

    protected val selector: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.palette_selector_view)
    }

    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setWillNotDraw(false)
        addView(selector, LayoutParams(selectorSize, selectorSize, Gravity.CENTER_VERTICAL))
    }

    /** The colour with this bar's part applied. */
    abstract fun computeColor(): Int

    /** Puts the selector at the end of the bar. */
    abstract fun positionSelector()

    /** Sets the gradient this bar shows for the current colour. */
    abstract fun applyShader(colorPaint: Paint)

    /** The colour picked on the wheel, before any bar is applied; white with no picker. */
    fun getColor(): Int = colorPickerView?.selectedPureColor ?: Color.WHITE

    /** Draws the gradient again for the current colour. */
    fun refresh() {
        if (width > 0 && height > 0) applyShader(colorPaint)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), colorPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        applyShader(colorPaint)
        // Measured sizes are final only after this pass.
        post {
            if (selectorPosition >= 1f) positionSelector() else moveSelector(selectorPosition)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val track = (measuredWidth - selectorSize).coerceAtLeast(1)
                val position = ((event.x - selectorSize * 0.5f) / track).coerceIn(0f, 1f)
                moveSelector(position)
                colorPickerView?.let { it.updateColor(it.selectedPureColor) }
                return true
            }
        }
        return false
    }

    private fun moveSelector(position: Float) {
        selectorPosition = position
        selector.x = position * (measuredWidth - selectorSize)
    }
}
