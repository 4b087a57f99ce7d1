/*
 * Keeps a slider's integer value inside a Range, converts it to and from a fractional progress,
 * and holds start and end bitmaps filled by BitmapSetter callbacks; updateProgress and updateRange
 * both funnel into the clamp in updateValue.
 */
package app.media.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Range
import app.remove.util.ImageRequests as SharedUtils
import coil.size.Size as h_2
import coil.transform.Transformation as b_2
import ranges.RangeUtils

class SliderState(
    val startImageId: Int,
    val endImageId: Int?
) {
    var startBitmap: Bitmap? = null

    var endBitmap: Bitmap? = null

    var value: Int = 0

    var range: Range<Int> = Range.create(0, 0)

    /**
     * Fraction of the way from lower: lower 10, length 20, value 15 gives 0.25.
     */
    val progress: Float
        get() = (value - range.lower) / RangeUtils.length(range).toFloat()

    fun loadImages(ctx: Context, screenSize: h_2, config: b_2) {
        SharedUtils.loadBitmap(
            ctx,
            startImageId,
            config,
            screenSize,
            BitmapSetter(
                this,
                0
            )
        )
        endImageId?.let { id ->
            SharedUtils.loadBitmap(
                ctx,
                id,
                config,
                screenSize,
                BitmapSetter(this, 1)
            )
        }
    }

    fun updateValue(value: Int) {
        val lower = range.lower
        val upper = range.upper
        // Clamped into lower..upper: in 10..30, 45 becomes 30 and 5 becomes 10.
        this.value = value.coerceAtLeast(lower).coerceAtMost(upper)
    }

    fun updateProgress(progress: Float) {
        val lower = range.lower
        val length = RangeUtils.length(range).toFloat()
        updateValue((lower + progress * length).toInt())
    }

    // Keeps the relative position of the value when the range changes.
    fun updateRange(newRange: Range<Int>) {
        val oldRange = range
        val startProgress =
            (value - oldRange.lower) / RangeUtils.length(oldRange).toFloat()
        val newValue = newRange.lower
        // Range is replaced before updateValue so the clamp uses the new bounds; 25 in 0..100
        // (length 100) becomes 250 in 200..400 (length 200).
        range = newRange
        updateValue((newValue + startProgress * RangeUtils.length(newRange)).toInt())
    }
}
