package ixvelio.app.remove.screen.video.enhance.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The trimmer's range bar, drawn over the film strip. Values run from 0 (start of the video) to 1
 * (end). The min and max thumbs bound the selected range, which may be at most [rangeWidth] long;
 * the middle thumb marks the playback position inside it. Drags are reported to [listeners].
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** One handle on the bar; [value] is its place from 0 to 1. */
    class Thumb(val index: Int) {
        var value = 0f
            private set

        fun updateValue(value: Float) {
            this.value = value.coerceIn(0f, 1f)
        }
    }

    /** Told when a thumb is pressed, dragged and released, with the thumb's index and value. */
    interface OnRangeSeekBarListener {
        fun onSeekStart(rangeSeekBar: RangeSeekBar, index: Int, value: Float)

        fun onSeek(rangeSeekBar: RangeSeekBar, index: Int, value: Float)

        fun onSeekStop(rangeSeekBar: RangeSeekBar, index: Int, value: Float)
    }

    val minThumb = Thumb(THUMB_MIN)
    val maxThumb = Thumb(THUMB_MAX)
    val middleThumb = Thumb(THUMB_MIDDLE)

    /** The longest range the thumbs may enclose, as a fraction of the video. */
    var rangeWidth = 1f

    val listeners = mutableListOf<OnRangeSeekBarListener>()

    private var draggedThumb: Thumb? = null

    private val handleWidth = dp(12f)
    private val shadePaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dp(2f)
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val positionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = dp(2f)
    }
    private val rect = RectF()

    init {
        maxThumb.updateValue(1f)
    }

    /** Moves the playback marker to [value], a fraction of the whole video. */
    fun setMiddleThumbValue(value: Float) {
        middleThumb.updateValue(if (value.isNaN()) 0f else value)
        invalidate()
    }

    private val trackWidth: Float
        get() = (width - 2 * handleWidth).coerceAtLeast(1f)

    private fun xOf(value: Float): Float = handleWidth + value * trackWidth

    private fun valueAt(x: Float): Float = ((x - handleWidth) / trackWidth).coerceIn(0f, 1f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val minX = xOf(minThumb.value)
        val maxX = xOf(maxThumb.value)
        val bottom = height.toFloat()

        // Everything outside the selection is dimmed.
        canvas.drawRect(0f, 0f, minX - handleWidth, bottom, shadePaint)
        canvas.drawRect(maxX + handleWidth, 0f, width.toFloat(), bottom, shadePaint)

        rect.set(minX, framePaint.strokeWidth / 2, maxX, bottom - framePaint.strokeWidth / 2)
        canvas.drawRect(rect, framePaint)

        rect.set(minX - handleWidth, 0f, minX, bottom)
        canvas.drawRoundRect(rect, handleWidth / 3, handleWidth / 3, handlePaint)
        rect.set(maxX, 0f, maxX + handleWidth, bottom)
        canvas.drawRoundRect(rect, handleWidth / 3, handleWidth / 3, handlePaint)

        val positionX = xOf(middleThumb.value)
        canvas.drawLine(positionX, 0f, positionX, bottom, positionPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val thumb = thumbAt(event.x)
                draggedThumb = thumb
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(thumb, event.x)
                listeners.forEach { it.onSeekStart(this, thumb.index, thumb.value) }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val thumb = draggedThumb ?: return false
                moveThumb(thumb, event.x)
                listeners.forEach { it.onSeek(this, thumb.index, thumb.value) }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val thumb = draggedThumb ?: return false
                draggedThumb = null
                listeners.forEach { it.onSeekStop(this, thumb.index, thumb.value) }
                return true
            }
        }
        return false
    }

    /** The min or max handle when the touch lands on it, otherwise the playback marker. */
    private fun thumbAt(x: Float): Thumb {
        val minX = xOf(minThumb.value) - handleWidth / 2
        val maxX = xOf(maxThumb.value) + handleWidth / 2
        val slop = handleWidth * 1.5f
        return when {
            abs(x - minX) <= slop && abs(x - minX) <= abs(x - maxX) -> minThumb
            abs(x - maxX) <= slop -> maxThumb
            else -> middleThumb
        }
    }

    /**
     * Keeps min below max and the range no longer than [rangeWidth]; the marker stays inside the
     * range, and is pulled along when a handle passes it.
     */
    private fun moveThumb(thumb: Thumb, x: Float) {
        val value = valueAt(x)
        when (thumb.index) {
            THUMB_MIN -> minThumb.updateValue(value.coerceIn(maxThumb.value - rangeWidth, maxThumb.value))
            THUMB_MAX -> maxThumb.updateValue(value.coerceIn(minThumb.value, minThumb.value + rangeWidth))
            else -> middleThumb.updateValue(value.coerceIn(minThumb.value, maxThumb.value))
        }
        if (thumb.index != THUMB_MIDDLE) {
            middleThumb.updateValue(middleThumb.value.coerceIn(minThumb.value, maxThumb.value))
        }
        invalidate()
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        const val THUMB_MIN = 0
        const val THUMB_MAX = 1
        const val THUMB_MIDDLE = 2
    }
}
