/*
 * Composes face masks into one bitmap sized to the current image. The canvas is first filled with
 * the filter background color. Each decodable mask is then scaled into its box and drawn in list
 * order, so later masks cover earlier ones. It returns null when the list is empty or no size is
 * obtained.
 */
package app.galtavik

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.ContextCompat
import com.bumptech.glide.f_2
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.FaceMask
import koin.KoinGetter
import v8.AppContextHolder

class MaskBitmapBuilder(
    private val masks: List<FaceMask>,
    private val state: GaltaVikViewModel
) {
    fun build(): Bitmap? {
        // Nếu không có mask nào thì không có gì để vẽ
        if (masks.isEmpty()) return null

        val uri = state.imageUri.value as Uri
        // A null result from f_2.J ends the build with null; otherwise its first and second values
        // become the width and height.
        val sized = f_2.J(AppContextHolder.getApplication(), uri) ?: return null
        val imageWidth = sized.first.toInt()
        val imageHeight = sized.second.toInt()

        val output = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // Vẽ nền bằng filter bg color
        canvas.drawColor(ContextCompat.getColor(state.context, R.color.filter_bg_color))

        val paint = Paint().apply {
            // With SRC_ATOP each pixel keeps the alpha already on the canvas, and mask color is
            // laid over it where the mask has alpha.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        masks.forEach { mask ->
            mask.mask?.let { maskString ->
                val dstRect = if (mask.box.isNotEmpty()) {
                    RectF(mask.box[0].toFloat(), mask.box[1].toFloat(), mask.box[2].toFloat(), mask.box[3].toFloat())
                } else {
                    RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
                }
                // A null source rect scales the whole decoded mask into dstRect.
                // An undecodable mask is skipped.
                val maskBitmap = KoinGetter.decodeBitmap(maskString) ?: return@let
                canvas.drawBitmap(maskBitmap, null, dstRect, paint)
            }
        }

        return output
    }
}
