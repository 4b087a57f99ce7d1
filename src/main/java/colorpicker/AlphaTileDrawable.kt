/*
 * Paints a checkerboard by building one two-by-two tile bitmap when the drawable is made and
 * repeating it through a bitmap shader over the whole bounds; alpha and colour filter only change
 * that one paint.
 */
package colorpicker

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * The grey and white checkerboard drawn under a colour with transparency, so the alpha shows.
 */
class AlphaTileDrawable(private val tileSize: Int = 25) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The bitmap is twice the tile size each way, so the default 25 gives 50 by 50 pixels:
        // grey then white on the top row, white then grey below.
        val tiles = Bitmap.createBitmap(tileSize * 2, tileSize * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(tiles)
        val light = Paint().apply { color = Color.WHITE }
        val dark = Paint().apply { color = TILE_GREY }
        val size = tileSize.toFloat()
        canvas.drawRect(0f, 0f, size, size, dark)
        canvas.drawRect(size, 0f, size * 2, size, light)
        canvas.drawRect(0f, size, size, size * 2, light)
        canvas.drawRect(size, size, size * 2, size * 2, dark)
        // REPEAT on both axes covers any bounds, with the pattern anchored at the canvas origin
        // rather than the bounds' corner.
        shader = BitmapShader(tiles, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE

    private companion object {
        const val TILE_GREY = 0xFFCBCBCB.toInt()
    }
}
