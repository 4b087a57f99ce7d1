/*
 * Resolves a square size whose two sides both equal the larger of the display's pixel width and
 * height, so a 1080×2400 screen gives 2400×2400 in either orientation.
 */
package view.sizing

import android.content.Context
import kotlin.math.max

class ScreenSizeResolver(
    val context: Context
) : SizeResolver {

    override suspend fun resolveSize(): Size2 {
        val metrics = context.resources.displayMetrics
        val size = max(metrics.widthPixels, metrics.heightPixels)
        val dimension = PixelSize(size)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?) = other is ScreenSizeResolver &&
        context == other.context

    override fun hashCode() = context.hashCode()
}
