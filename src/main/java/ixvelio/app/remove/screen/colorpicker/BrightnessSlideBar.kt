/*
 * Brightness strip: the selector position replaces the HSV value of the current color, over a
 * gradient from black to that color at full value.
 */
package ixvelio.app.remove.screen.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet

import colorpicker.SlideBar

class BrightnessSlideBar(context: Context, attrs: AttributeSet?) : SlideBar(context, attrs) {
    override fun computeColor(): Int {
        var hsv = FloatArray(3)
        Color.colorToHSV(getColor(), hsv)
        hsv[2] = selectorPosition
        // Alpha comes from the picker's alpha slide bar when one is attached, so brightness
        // changes keep the chosen transparency; otherwise HSVToColor returns an opaque color.
        return if (colorPickerView != null && colorPickerView!!.alphaSlideBar != null) {
            Color.HSVToColor((colorPickerView!!.alphaSlideBar!!.selectorPosition * 255).toInt(), hsv)
        } else Color.HSVToColor(hsv)
    }

    override fun positionSelector() {
        selector.x = (measuredWidth - selectorSize).toFloat()
    }

    override fun applyShader(colorPaint: Paint) {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColor(), hsv)
        hsv[2] = 0f
        val colorStart = Color.HSVToColor(hsv)
        hsv[2] = 1f
        val colorEnd = Color.HSVToColor(hsv)
        val shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                colorStart, colorEnd, Shader.TileMode.CLAMP)
        colorPaint.shader = shader
    }
}
