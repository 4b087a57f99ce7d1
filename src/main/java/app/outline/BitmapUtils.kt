/*
 * Holds bitmap helpers for layer rendering: padding, blurring and coloring masks, tinting, placing
 * a layer bitmap on a canvas from its transform, loading images through Coil and drawing a text
 * item into a bitmap. Only loadBitmap suspends. The outline job in this package takes its starting
 * mask from toAlphaMask, its diagonal schedule from diagonalOutlineSteps and its colored result
 * from applyBlurAndColor.
 */
package app.outline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.widget.TextView
import androidx.core.graphics.createBitmap
import app.view.bindings.ViewBindings
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import collage.ContinuationTarget
import colors.isValidColor
import app.enhance.RemoteConfigManager
import kotlin.math.ceil
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

object BitmapUtils {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * ImageProcessor.
     */
    val lazyModel = lazy(OutlineModelFactory)

    /**
     * Pads by blurRadiusPx on each side so the blur spread is not clipped; a 100x50 input with
     * radius 8 gives a 116x66 result drawn from (8, 8). Canvas colors an ALPHA_8 source with the
     * paint color, so a mask comes out in color.
     */
    fun applyBlurAndColor(bitmap: Bitmap, blurRadiusPx: Int, color: Int): Bitmap {
        val paddedWidth = bitmap.width + blurRadiusPx * 2
        val paddedHeight = bitmap.height + blurRadiusPx * 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (blurRadiusPx > 0) maskFilter =
                BlurMaskFilter(blurRadiusPx.toFloat(), BlurMaskFilter.Blur.NORMAL)
            this.color = color
            isFilterBitmap = true
        }
        val output = createBitmap(paddedWidth, paddedHeight)
        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap, blurRadiusPx.toFloat(), blurRadiusPx.toFloat(), paint)
        return output
    }

    /**
     * Converts a Bitmap to an ALPHA_8 (alpha-only) mask.
     * Draws the input bitmap, then redraws it with a SRC xfermode so the mask holds its alpha exactly.
     */
    fun toAlphaMask(bitmap: Bitmap): Bitmap {
        val result = createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * SRC_IN keeps each pixel's alpha and swaps its color. An invalid color string returns the
     * input instance itself, not a new bitmap.
     */
    fun tintBitmap(bitmap: Bitmap, color: String): Bitmap {
        if (!color.isValidColor()) return bitmap

        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        }
        val newBitmap = createBitmap(bitmap.width, bitmap.height)
        Canvas(newBitmap).drawBitmap(bitmap, 0f, 0f, paint)
        return newBitmap
    }

    /**
     * Rotates and scales about the bitmap center, then moves that center to (centerX, centerY) as
     * fractions of the canvas. Both axes use the width ratio: a 500 px bitmap on a 1000 px canvas,
     * imageWidth 800, aspectWidth 400 and scaleX 0.5 gives finalSx 2.
     */
    fun drawTransformed(canvas: Canvas, bitmap: Bitmap, info: LayerTransformInfo) {
        val sx = info.scaleX
        val sy = info.scaleY
        val cx = bitmap.width / 2f
        val cy = bitmap.height / 2f
        val widthScale = canvas.width.toFloat() / bitmap.width
        val aspectScale = info.imageWidth.toFloat() / info.aspectWidth
        val finalSx = sx * widthScale * aspectScale
        val finalSy = sy * widthScale * aspectScale

        val matrix = Matrix().apply {
            postRotate(info.rotation, cx, cy)
            postScale(finalSx, finalSy, cx, cy)
            postTranslate(
                info.centerX * canvas.width - cx,
                info.centerY * canvas.height - cy
            )
        }

        canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
    }

    // Length of the diagonal for the given edge count, rounded up once the
    // fractional part reaches the configured threshold.
    fun diagonalOutlineSteps(currentSize: Int): Int {
        // An odd size gives dy one more than dx.
        val dx = currentSize / 2
        val dy = dx + currentSize % 2
        val diag = sqrt((dx * dx + dy * dy).toFloat())

        val intPart = diag.toInt()
        val fractional = diag - intPart

        // Example: size 5 gives sqrt(13) ≈ 3.606, so the result is 4 when the threshold is at most
        // 0.606, otherwise 3.
        return if (fractional >= RemoteConfigManager.getEditorConfig().getFormattedOutlineCrossRound()) {
            ceil(diag).toInt()
        } else {
            intPart
        }
    }

    /**
     * enqueue returns at once; the coroutine resumes only when the ContinuationTarget holding the
     * continuation is called.
     */
    suspend fun loadBitmap(context: Context, uri: Uri): Bitmap? = suspendCancellableCoroutine { cont ->
        val request = ImageRequest.Builder(context)
            .data(uri)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .target(ContinuationTarget(cont))
            .build()

        val loader = context.imageLoader
        loader.enqueue(request)
    }

    fun renderTextToBitmap(
        textItem: TextItem,
        context: Context,
        maxWidth: Int,
    ): Bitmap {
        // The view is only bound so its resolved size, color, typeface, letter spacing and gravity
        // can be read back below.
        val tempView = TextView(context).apply {
            includeFontPadding = false

            ViewBindings.bindTextItem(this, textItem)
        }

        val paint: TextPaint = tempView.paint.apply {
            textSize = tempView.textSize
            color = tempView.currentTextColor
            typeface = tempView.typeface
            letterSpacing = tempView.letterSpacing
        }

        // Only relative START and END match; plain LEFT or RIGHT falls through to centered.
        val alignment = when {
            (tempView.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START -> Layout.Alignment.ALIGN_NORMAL
            (tempView.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }

        val width = maxWidth

        // The width is fixed at maxWidth, so the bitmap is that wide and as tall as the wrapped
        // lines; lineSpacing is a multiplier.
        val staticLayout = StaticLayout.Builder.obtain(
            textItem.text, 0, textItem.text.length, paint, width
        )
            .setAlignment(alignment)
            .setLineSpacing(0f, textItem.lineSpacing)
            .setIncludePad(false)
            .build()

        val bitmap = createBitmap(staticLayout.width, staticLayout.height)
        val canvas = Canvas(bitmap)
        staticLayout.draw(canvas)

        return bitmap
    }
}
