package utils

import analytics.AnalyticsEvent
import android.util.Size
import java.util.Stack
import kotlin.math.roundToInt

/**
 * Sizes for laying a picture of one aspect ratio into a box of another.
 *
 * "Fit" keeps the whole picture inside the box: one side matches the box and the other is no
 * longer than the box's. "Fill" covers the whole box: one side matches the box and the other is no
 * shorter than the box's, so the picture overflows on that side. Both keep the picture's ratio.
 */
object BitmapLayoutUtils {

    /**
     * The largest size with the given width / height [ratio] that fits inside [width] × [height].
     * Example: ratio 2 in a 1000 × 1000 box gives 1000 × 500; ratio 0.5 gives 500 × 1000.
     */
    @JvmStatic
    fun fitSize(ratio: Float, width: Int, height: Int): Size {
        val boxRatio = width.toFloat() / height
        return if (ratio >= boxRatio) {
            // Wider than the box: the width is the limit.
            Size(width, (width / ratio).roundToInt())
        } else {
            // Taller than the box: the height is the limit.
            Size((height * ratio).roundToInt(), height)
        }
    }

    /**
     * The smallest size with the given width / height [ratio] that covers [width] × [height].
     * Example: ratio 2 in a 1000 × 1000 box gives 2000 × 1000; ratio 0.5 gives 1000 × 2000.
     */
    @JvmStatic
    fun fillSize(ratio: Float, width: Int, height: Int): Size {
        val boxRatio = width.toFloat() / height
        return if (ratio >= boxRatio) {
            // Wider than the box: the height must match, so the width overflows.
            Size((height * ratio).roundToInt(), height)
        } else {
            // Taller than the box: the width must match, so the height overflows.
            Size(width, (width / ratio).roundToInt())
        }
    }

    /** The size a picture with [ratio] takes when fitted inside [width] × [height]; see [fitSize]. */
    @JvmStatic
    fun calculateSize(ratio: Float, width: Int, height: Int): Size = fitSize(ratio, width, height)

    /** The size a picture with [ratio] takes when fitted inside [width] × [height]; see [fitSize]. */
    @JvmStatic
    fun calculateFitSize(ratio: Float, width: Int, height: Int): Size = fitSize(ratio, width, height)

    /**
     * The largest [ratio] size inside [width] × [height], so neither side exceeds the box; see
     * [fitSize].
     */
    @JvmStatic
    fun fitAspectRatio(ratio: Float, width: Int, height: Int): Size = fitSize(ratio, width, height)

    /** The top item of [stack] without removing it, or null when the stack is empty. */
    @JvmStatic
    fun <T> peekOrNull(stack: Stack<T>): T? = if (stack.isEmpty()) null else stack.peek()

    /** The background editor's opacity slider was let go on a colour background. */
    @JvmStatic
    fun colorOpacityEvent(): AnalyticsEvent = AnalyticsEvent("REMOVEBG_EDITBG_COLOR_OPACITY")

    /** The background editor's blur slider was let go on an uploaded photo (the second tab). */
    @JvmStatic
    fun tabOneOpacityEvent(): AnalyticsEvent = AnalyticsEvent("REMOVEBG_EDITBG_UPLOAD_BLUR")

    /** The background editor's blur slider was let go on a photo from the catalogue. */
    @JvmStatic
    fun otherOpacityEvent(): AnalyticsEvent = AnalyticsEvent("REMOVEBG_EDITBG_PHOTO_BLUR")
}
