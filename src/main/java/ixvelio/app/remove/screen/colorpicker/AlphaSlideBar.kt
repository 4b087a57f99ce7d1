/*
 * Alpha strip for the color picker. A checkerboard is drawn once per size change into a cached
 * bitmap and painted first in onDraw, then the SlideBar drawing goes on top with a gradient from
 * the current color at alpha 0 to alpha 255. The selector position becomes the alpha of the
 * returned color.
 */
package ixvelio.app.remove.screen.colorpicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet

import colorpicker.AlphaTileDrawable
import colorpicker.SlideBar

class AlphaSlideBar(context: Context, attrs: AttributeSet?) : SlideBar(context, attrs) {
    private val checkerboard = AlphaTileDrawable()
    private var bitmap: Bitmap? = null

    override fun computeColor(): Int {
        val hsv = FloatArray(3)
        // Keeps the hue, saturation and value of the current color and replaces only its alpha: a
        // selectorPosition of 1 gives 255, and 0.5 gives 127 after truncation.
        Color.colorToHSV(getColor(), hsv)
        return Color.HSVToColor((selectorPosition * 255).toInt(), hsv)
    }

    override fun positionSelector() {
        // Starts the selector at the right end, the fully opaque side; with a width of 300 and
        // selectorSize 40 it sits at x 260.
        selector.x = (measuredWidth - selectorSize).toFloat()
    }

    override fun applyShader(colorPaint: Paint) {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColor(), hsv)
        val colorStart = Color.HSVToColor(0, hsv)
        val colorEnd = Color.HSVToColor(255, hsv)
        val shader = LinearGradient(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
            colorStart, colorEnd, Shader.TileMode.CLAMP)
        colorPaint.shader = shader
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the checkerboard shows through the translucent part of the
        // gradient.
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w > 0 && h > 0) {
            this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                val c = Canvas(it)
                val right = c.width
                val bottom = c.height
                checkerboard.setBounds(0, 0, right, bottom)
                checkerboard.draw(c)
            }
        }
    }
}
