package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo

/**
 * Draws a layer of the passport editor as its view showed it.
 */
object BitmapTransformer {

    /**
     * Draws [bitmap] fitted to [canvas] and centred, then scaled, rotated and moved as the user
     * moved its view ([info]); the view's offsets grow from its on-screen width to the canvas
     * width.
     */
    @JvmStatic
    fun drawTransformed(bitmap: Bitmap, canvas: Canvas, info: NorviTraLayerTransformInfo) {
        val width = canvas.width
        val height = canvas.height
        val fit = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val factor = if (info.width > 0) width.toFloat() / info.width else 1f
        val centerX = width / 2f
        val centerY = height / 2f
        val matrix = Matrix().apply {
            postScale(fit, fit)
            postTranslate(centerX - bitmap.width * fit / 2f, centerY - bitmap.height * fit / 2f)
            postScale(info.scaleX, info.scaleY, centerX, centerY)
            postRotate(info.rotation, centerX, centerY)
            postTranslate(info.translationX * factor, info.translationY * factor)
        }
        canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
    }
}
