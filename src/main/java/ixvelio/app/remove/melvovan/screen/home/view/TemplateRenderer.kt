package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import ixvelio.app.remove.melvovan.data.template.Background
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Draws a template's thumbnail: the background colour and image, then each visible concept's image
 * at its position (centre, scale, rotation), each over its shadow effect. Sizes in the template are
 * canvas pixels of its aspect ratio; the render is scaled down so its longer side is
 * [THUMBNAIL_SIZE]. Images are loaded with Coil, so a path may be a file, an asset
 * ("file:///android_asset/...") or a URL.
 */
object TemplateRenderer {

    private const val TAG = "TemplateRenderer"

    /** Longer side of a rendered thumbnail in pixels. */
    const val THUMBNAIL_SIZE = 512

    /**
     * Renders [template] for the list item at [index], or returns null when it cannot be drawn
     * (an empty ratio, or an image that fails to load). The result is a new software bitmap that the
     * caller owns and recycles.
     */
    @JvmStatic
    suspend fun render(template: Template, context: Context, index: Int): Bitmap? {
        val ratio = template.aspectRatio
        if (ratio.width <= 0 || ratio.height <= 0) return null
        val scale = THUMBNAIL_SIZE.toFloat() / max(ratio.width, ratio.height)
        val width = max(1, (ratio.width * scale).roundToInt())
        val height = max(1, (ratio.height * scale).roundToInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            val canvas = Canvas(bitmap)
            drawBackground(context, template.background, canvas)
            for (concept in template.concepts) {
                if (concept.isShow == false || concept.visible == false) continue
                drawConcept(context, concept, canvas, scale)
            }
            bitmap
        } catch (e: CancellationException) {
            bitmap.recycle()
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "render of template ${template.id} at $index failed", e)
            bitmap.recycle()
            null
        }
    }

    /** Fills the canvas with the background colour (white when absent), then its image, stretched. */
    private suspend fun drawBackground(context: Context, background: Background?, canvas: Canvas) {
        canvas.drawColor(parseColor(background?.color) ?: Color.WHITE)
        val path = background?.image?.path ?: return
        val image = loadBitmap(context, path, canvas.width, canvas.height)
            ?: throw IllegalStateException("background image $path did not load")
        canvas.drawBitmap(image, null, RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), bitmapPaint())
    }

    /**
     * Draws the concept's image centred at its position, scaled and rotated about its centre. A
     * graphic concept is tinted with its colour. Text concepts have no image and are skipped.
     */
    private suspend fun drawConcept(context: Context, concept: Concept, canvas: Canvas, scale: Float) {
        val image = concept.image ?: return
        val path = image.path ?: return
        val position = concept.position
        val targetW = image.width * scale * position.sclX
        val targetH = image.height * scale * position.sclY
        val bitmap = loadBitmap(
            context, path,
            if (targetW > 0f) max(1, targetW.roundToInt()).coerceAtMost(canvas.width * 2) else 0,
            if (targetH > 0f) max(1, targetH.roundToInt()).coerceAtMost(canvas.height * 2) else 0,
        ) ?: throw IllegalStateException("concept image $path did not load")
        // A concept without a size keeps the loaded image's own size.
        val w = if (targetW > 0f) targetW else bitmap.width.toFloat()
        val h = if (targetH > 0f) targetH else bitmap.height.toFloat()
        val rect = RectF(-w / 2f, -h / 2f, w / 2f, h / 2f)

        canvas.save()
        canvas.translate(position.center.x * canvas.width, position.center.y * canvas.height)
        canvas.rotate(position.rotation360)
        drawShadow(concept, bitmap, canvas, rect, scale)
        val paint = bitmapPaint()
        val tint = if (concept.isGraphic) parseColor(concept.color) else null
        if (tint != null) {
            paint.colorFilter = android.graphics.PorterDuffColorFilter(tint, android.graphics.PorterDuff.Mode.SRC_IN)
        }
        canvas.drawBitmap(bitmap, null, rect, paint)
        canvas.restore()
    }

    /**
     * Draws the concept's "shadow" effect under its image: the image's shape in the shadow colour
     * at its opacity, blurred, moved by distance (canvas pixels) along direction (degrees).
     */
    private fun drawShadow(concept: Concept, bitmap: Bitmap, canvas: Canvas, rect: RectF, scale: Float) {
        val attrs = concept.effects?.firstOrNull { it.name == "shadow" }?.attributes ?: return
        val opacity = (attrs.opacity ?: 1f).coerceIn(0f, 1f)
        if (opacity == 0f) return
        val color = parseColor(attrs.color) ?: Color.BLACK
        val distance = (attrs.distance ?: 0f) * scale
        val angle = Math.toRadians((attrs.direction ?: 0f).toDouble())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            this.color = color
            alpha = (opacity * Color.alpha(color)).roundToInt()
            val blur = (attrs.blur ?: 0) * scale
            if (blur > 0f) maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
        }
        val shape = bitmap.extractAlpha()
        val shadowRect = RectF(rect).apply {
            offset((distance * cos(angle)).toFloat(), (distance * sin(angle)).toFloat())
        }
        canvas.drawBitmap(shape, null, shadowRect, paint)
        shape.recycle()
    }

    /**
     * Loads [path] as a software bitmap about [width] x [height], or near its own size when either
     * is not positive, or null when it fails.
     */
    private suspend fun loadBitmap(context: Context, path: String, width: Int, height: Int): Bitmap? {
        val builder = ImageRequest.Builder(context)
            .data(path)
            .allowHardware(false)
        if (width > 0 && height > 0) builder.size(width, height)
        val request = builder.build()
        val result = context.imageLoader.execute(request) as? SuccessResult ?: return null
        return result.drawable.toBitmap()
    }

    private fun bitmapPaint() = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** Parses a colour such as "#ffffff", or null when absent or malformed. */
    private fun parseColor(value: String?): Int? =
        value?.takeIf { it.isNotBlank() }?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
}
