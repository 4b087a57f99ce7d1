package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import app.layer.preview.LayerView
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * One picture of a layer (its main image, its outline or its shadow). The view is sized and placed
 * in its parent, which fills the layer container, as the [LayerTransformInfo] says: imageWidth /
 * aspectWidth of the parent's width wide (the height follows the picture), centred at (centerX,
 * centerY) of the parent, scaled and turned about its own centre. The layer's colour adjustments
 * are drawn through a colour matrix.
 */
class LayerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr), LayerView {

    override var transformInfo: LayerTransformInfo = LayerTransformInfo()
        private set

    /** The picture shown; null when there is none. */
    var bitmap: Bitmap? = null
        private set

    private var adjusts: List<LayerAdjust> = emptyList()

    override val view: LayerImageView
        get() = this

    init {
        scaleType = ScaleType.FIT_XY
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmap = bm
        super.setImageBitmap(bm)
        applyTransform()
    }

    override fun setTransform(transformInfo: LayerTransformInfo) {
        this.transformInfo = transformInfo
        applyTransform()
    }

    override fun fadeBy(alpha: Float) {
        this.alpha = (this.alpha * alpha).coerceIn(0f, 1f)
    }

    override fun rotateBy(angle: Float) {
        setTransform(transformInfo.copy(rotation = transformInfo.rotation + angle))
    }

    override fun flipBy(angle: Float) {
        val turn = cos(Math.toRadians(angle.toDouble())).toFloat()
        setTransform(transformInfo.copy(scaleX = transformInfo.scaleX * turn))
    }

    override fun scaleBy(scaleFactor: Float) {
        setTransform(
            transformInfo.copy(
                scaleX = transformInfo.scaleX * scaleFactor,
                scaleY = transformInfo.scaleY * scaleFactor,
            )
        )
    }

    override fun translateBy(delta: Float) {
        setTransform(
            transformInfo.copy(
                centerX = transformInfo.centerX + delta,
                centerY = transformInfo.centerY + delta,
            )
        )
    }

    /** Draws the picture with the colour adjustments in [adjusts]; an empty list shows it as it is. */
    fun setFilter(adjusts: List<LayerAdjust>) {
        this.adjusts = adjusts
        colorFilter = ColorMatrixColorFilter(colorMatrixOf(adjusts))
        imageAlpha = (opacityOf(adjusts) * 255).toInt()
    }

    /**
     * Draws the picture where it stands in its parent, scaled so the parent's width fills the
     * export canvas.
     */
    override suspend fun drawTo(canvas: Canvas) {
        if (bitmap == null || visibility != VISIBLE) return
        val parentWidth = parentView.width
        if (parentWidth <= 0) return
        val scale = canvas.width.toFloat() / parentWidth
        canvas.save()
        canvas.scale(scale, scale)
        canvas.translate(left.toFloat(), top.toFloat())
        canvas.concat(matrix)
        draw(canvas)
        canvas.restore()
    }

    /** Sizes and places the view once the parent has a size; the height follows the picture. */
    private fun applyTransform() {
        val container = parent as? View ?: return
        container.doOnLayout { parentView ->
            val info = transformInfo
            val aspectWidth = if (info.aspectWidth > 0) info.aspectWidth else parentView.width
            val targetWidth = parentView.width * info.imageWidth.toFloat() / aspectWidth
            val picture = bitmap
            val targetHeight = when {
                picture != null && picture.width > 0 -> targetWidth * picture.height / picture.width
                info.imageHeight > 0 -> parentView.width * info.imageHeight.toFloat() / aspectWidth
                else -> targetWidth
            }
            updateLayoutParams {
                width = targetWidth.roundToInt().coerceAtLeast(1)
                height = targetHeight.roundToInt().coerceAtLeast(1)
            }
            x = info.centerX * parentView.width - targetWidth / 2f
            y = info.centerY * parentView.height - targetHeight / 2f
            scaleX = info.scaleX
            scaleY = info.scaleY
            rotation = info.rotation
        }
    }

    private fun opacityOf(adjusts: List<LayerAdjust>): Float =
        (adjusts.firstOrNull { it.id == "opacity" }?.value ?: 100f).coerceIn(0f, 100f) / 100f

    /**
     * The colour matrix of the adjustments the adjust menu offers on a -100..100 scale: brightness,
     * contrast, warmth and saturation. Opacity is applied as the image alpha; vignette and
     * sharpness work on neighbouring pixels, which a colour matrix cannot do.
     */
    private fun colorMatrixOf(adjusts: List<LayerAdjust>): ColorMatrix {
        val result = ColorMatrix()
        for (adjust in adjusts) {
            val amount = adjust.value.coerceIn(-100f, 100f) / 100f
            val step = when (adjust.id) {
                "brightness" -> {
                    val shift = amount * 100f
                    ColorMatrix(
                        floatArrayOf(
                            1f, 0f, 0f, 0f, shift,
                            0f, 1f, 0f, 0f, shift,
                            0f, 0f, 1f, 0f, shift,
                            0f, 0f, 0f, 1f, 0f,
                        )
                    )
                }
                "contrast" -> {
                    val scale = 1f + amount
                    val shift = 128f * (1f - scale)
                    ColorMatrix(
                        floatArrayOf(
                            scale, 0f, 0f, 0f, shift,
                            0f, scale, 0f, 0f, shift,
                            0f, 0f, scale, 0f, shift,
                            0f, 0f, 0f, 1f, 0f,
                        )
                    )
                }
                "warmth" -> {
                    val shift = amount * 30f
                    ColorMatrix(
                        floatArrayOf(
                            1f, 0f, 0f, 0f, shift,
                            0f, 1f, 0f, 0f, 0f,
                            0f, 0f, 1f, 0f, -shift,
                            0f, 0f, 0f, 1f, 0f,
                        )
                    )
                }
                "saturation" -> ColorMatrix().apply { setSaturation(1f + amount) }
                else -> null
            }
            if (step != null) result.postConcat(step)
        }
        return result
    }
}
