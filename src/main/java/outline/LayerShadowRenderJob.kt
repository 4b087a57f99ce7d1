package outline

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.outline.BitmapUtils
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Renders a layer's [shadow] from [bitmap] (the layer's picture, or its outline when it has one):
 * the shape in the shadow's colour at its opacity, blurred by its blur radius and padded by it on
 * every side. Null when the layer has no shadow or no picture.
 */
class LayerShadowRenderJob(
    private val shadow: LayerShadow,
    private val bitmap: Bitmap?,
) {
    fun run(): Bitmap? {
        if (shadow.isNone()) return null
        val source = bitmap ?: return null
        val mask = BitmapUtils.toAlphaMask(source)
        // The opacity (percent) scales the colour's own alpha, so the shape is drawn that faint.
        val alpha = Color.alpha(shadow.color) * shadow.opacity.coerceIn(0, 100) / 100
        val result = BitmapUtils.applyBlurAndColor(mask, shadow.blur, ColorUtils.setAlphaComponent(shadow.color, alpha))
        mask.recycle()
        return result
    }
}
