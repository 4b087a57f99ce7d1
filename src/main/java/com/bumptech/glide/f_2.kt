package com.bumptech.glide

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.graphics.PointF
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import java.io.IOException

/**
 * Static helpers that R8 merged into one holder under this name.
 */
object f_2 {
    /** The adjustment of [items] whose key is [key], or null when none has it. */
    @JvmStatic
    fun H(key: String?, items: List<AdjustItem>): AdjustItem? = items.firstOrNull { it.key == key }

    /** The width and height of the image at [uri], or null when it cannot be read as an image. */
    @JvmStatic
    fun J(context: Context, uri: Uri?): Pair<Int, Int>? {
        if (uri == null) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            return null
        } catch (e: SecurityException) {
            return null
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return options.outWidth to options.outHeight
    }

    /**
     * Whether any picture adjustment of [items] is away from its default, so a filter is needed.
     * "opacity" is the colour filter's own strength and is not a picture adjustment.
     */
    @JvmStatic
    fun S(items: List<AdjustItem>): Boolean =
        items.any { it.key != "opacity" && it.value != it.defaultValue }

    /**
     * One GPU filter for the adjustments of [items] that are away from their defaults, applied in
     * list order. Slider values run -100..100 (0..100 for vignette and sharpness).
     */
    @JvmStatic
    fun a0(items: List<AdjustItem>): GPUImageFilter {
        val filters = items.filter { it.key != "opacity" && it.value != it.defaultValue }.mapNotNull { item ->
            val v = item.value
            when (item.key) {
                // -100..100 becomes -0.5..0.5 added to each channel.
                "brightness" -> GPUImageBrightnessFilter(v / 200f)
                // 1 leaves the picture as it is: 0.5..1.5.
                "contrast" -> GPUImageContrastFilter(1f + v / 200f)
                // 5000 K is neutral; warmer to the right: 3000..7000.
                "warmth" -> GPUImageWhiteBalanceFilter(5000f + v * 20f, 0f)
                // 1 is neutral: 0 (grey)..2.
                "saturation" -> GPUImageSaturationFilter(1f + v / 100f)
                // The darkened ring starts further in as the value grows.
                "vignette" -> GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), 0.75f - 0.45f * v / 100f, 0.75f)
                // 0..100 becomes 0..4.
                "sharpness" -> GPUImageSharpenFilter(v / 25f)
                else -> null
            }
        }
        return GPUImageFilterGroup(filters)
    }

    /** [a0] for [items] set to the values of [adjustmentSet]; items it does not name keep theirs. */
    @JvmStatic
    fun b0(items: List<AdjustItem>, adjustmentSet: AdjustmentSet): GPUImageFilter {
        adjustmentSet.values.forEach { (key, value) -> H(key, items)?.setProgress(value) }
        return a0(items)
    }
}
