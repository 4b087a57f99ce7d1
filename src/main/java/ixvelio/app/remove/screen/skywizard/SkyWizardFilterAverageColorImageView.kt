package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The sky wizard's photo. Over the displayed image ([setMaskRect]) it blends [filterColor], the
 * new sky's average colour, at [intensity] (0 to 1), so the photo takes on the sky's light; while
 * [showOriginalImage] is set (the compare button is held) the photo is drawn as it is.
 */
class SkyWizardFilterAverageColorImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    /** The colour blended over the photo; null for none. */
    var filterColor: Int? = null

    /** How strongly [filterColor] is blended, from 0 (not at all) to 1. */
    var intensity: Float = 0f

    /** True draws the photo without the filter. */
    var showOriginalImage: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val maskRect = RectF()

    private val filterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
    }

    /** Where the image is displayed, in this view's coordinates; the filter covers only that. */
    fun setMaskRect(rect: RectF) {
        maskRect.set(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val color = filterColor ?: return
        if (showOriginalImage || intensity <= 0f || maskRect.isEmpty) return
        filterPaint.color = color
        filterPaint.alpha = (intensity.coerceIn(0f, 1f) * 255).toInt()
        canvas.drawRect(maskRect, filterPaint)
    }
}
