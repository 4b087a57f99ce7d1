package app.media.ui

import app.work.util.DimensionUtils
import java.util.Formatter

/** Size constants and playback time formatting. */
object TimeFormatUtils {

    /**
     * Computed once, in pixels, when the object is first used.
     */
    val PADDING_SMALL = DimensionUtils.dpToPx(20f)

    val PADDING_TINY = DimensionUtils.dpToPx(6f)

    val PADDING_LARGE = DimensionUtils.dpToPx(50f)

    /** Formats milliseconds as mm:ss, or h:mm:ss from one hour on. */
    fun formatTime(milliseconds: Long): String {
        // Sub-second parts are dropped. 65,000 ms gives 01:05 and 3,725,000 ms gives 1:02:05.
        val totalSeconds = (milliseconds / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val mFormatter = Formatter()
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
