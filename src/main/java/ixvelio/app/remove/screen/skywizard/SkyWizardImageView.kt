/*
 * Draws its image and then erases it wherever a mask bitmap is opaque, with the mask stretched
 * over the whole view.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SkyWizardImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    private val maskPaint = Paint().apply {
        // DST_OUT keeps the drawn image only where the mask is transparent, scaling its alpha by
        // one minus the mask's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        isAntiAlias = true
    }

    private val drawRect = RectF()

    init {
        // A hardware layer makes the erase act on this view's own pixels instead of whatever lies
        // below.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        maskBitmap?.let { bitmap -> canvas.drawBitmap(bitmap, null, drawRect, maskPaint) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }
}
