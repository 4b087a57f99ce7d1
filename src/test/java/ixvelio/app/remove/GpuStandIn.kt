package ixvelio.app.remove

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.galtavik.MaskViewModel
import app.galtavik.SkinMaskFilter
import app.galtavik.WhiteningMaskViewModel
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * The device's GPU, which Robolectric does not have: GPUImage renders a filtered bitmap in an EGL
 * off-screen surface running the filters' shaders. Here the per-pixel formulas of the app's skin
 * filters' shaders (`app/galtavik/SkinMaskFilters.kt`) run on the CPU instead, filter after filter
 * as the group orders them, each weighted by its mask (stretched over the image) and its intensity.
 */
@Implements(GPUImage::class)
class GpuStandIn {
    @RealObject
    private lateinit var gpuImage: GPUImage

    /** The device's GPU runs OpenGL ES 2.0, which GPUImage asks for before it takes a picture. */
    @Implementation
    fun supportsOpenGLES2(context: Context) = true

    /** The image with the filter set on the GPUImage applied; [recycle] recycles the input. */
    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap, recycle: Boolean): Bitmap {
        val filter = ReflectionHelpers.getField<GPUImageFilter>(gpuImage, "filter")
        val filters = (filter as? GPUImageFilterGroup)?.mergedFilters ?: listOf(filter)
        var result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        filters.forEach { result = render(it, result) }
        if (recycle) bitmap.recycle()
        return result
    }

    /**
     * One filter's pass over [image]: the skin filters mix by their masks; the plain filter, and any
     * other that has no CPU formula here (the LUT, the adjustments), passes it through unchanged.
     */
    private fun render(filter: GPUImageFilter, image: Bitmap): Bitmap {
        if (filter !is SkinMaskFilter) return image
        val w = image.width
        val h = image.height
        val pixels = IntArray(w * h).also { image.getPixels(it, 0, w, 0, 0, w, h) }
        val mask = IntArray(w * h).also { Bitmap.createScaledBitmap(filter.bitmap, w, h, true).getPixels(it, 0, w, 0, 0, w, h) }
        val intensity = ReflectionHelpers.getField<Float>(filter, "intensity")
        // A channel of the pixel at (x, y), 0 to 1; outside the image the edge pixel (clamp to edge).
        fun channel(x: Int, y: Int, shift: Int) = (pixels[y.coerceIn(0, h - 1) * w + x.coerceIn(0, w - 1)] shr shift and 0xff) / 255f
        val out = IntArray(w * h) { i ->
            val x = i % w
            val y = i / w
            val weight = Color.red(mask[i]) / 255f * intensity
            val rgb = intArrayOf(16, 8, 0).map { shift ->
                val color = channel(x, y, shift)
                val retouched = when (filter) {
                    // whitened = 1 - (1 - color)^2
                    is WhiteningMaskViewModel -> 1f - (1f - color) * (1f - color)
                    // The 3x3 blur, taps two texels apart, weights 4 / 2 / 1 over 16.
                    is MaskViewModel -> (color * 4f +
                        (channel(x + 2, y, shift) + channel(x - 2, y, shift) + channel(x, y + 2, shift) + channel(x, y - 2, shift)) * 2f +
                        channel(x + 2, y + 2, shift) + channel(x - 2, y - 2, shift) + channel(x + 2, y - 2, shift) + channel(x - 2, y + 2, shift)) / 16f
                    else -> throw UnsupportedOperationException("no CPU formula for ${filter.javaClass.name}")
                }
                // mix(color, retouched, weight)
                Math.round((color + (retouched - color) * weight) * 255f).coerceIn(0, 255)
            }
            Color.argb(Color.alpha(pixels[i]), rgb[0], rgb[1], rgb[2])
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
