package colorpicker

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.BitmapDrawable
import kotlin.math.min

/**
 * The colour wheel, painted once into [bitmap]: hue runs round the circle and saturation grows
 * from the white centre to the rim. ColorPickerView maps a touch back to the same hue and
 * saturation, so the two must stay in step.
 */
class PaletteDrawable(resources: Resources, bitmap: Bitmap) : BitmapDrawable(resources, bitmap) {

    init {
        paintWheel(bitmap)
    }

    private fun paintWheel(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        if (width <= 0 || height <= 0) return
        val centerX = width * 0.5f
        val centerY = height * 0.5f
        val radius = min(width, height) * 0.5f

        // The sweep turns clockwise from the right; ColorPickerView reads hue 360 - angle there.
        val hues = IntArray(HUE_STEPS + 1) { step ->
            Color.HSVToColor(floatArrayOf((360f - step * 360f / HUE_STEPS) % 360f, 1f, 1f))
        }
        val sweep = SweepGradient(centerX, centerY, hues, null)
        val saturation = RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = ComposeShader(sweep, saturation, PorterDuff.Mode.SRC_OVER)
        }
        Canvas(bitmap).drawCircle(centerX, centerY, radius, paint)
    }

    private companion object {
        const val HUE_STEPS = 12
    }
}
