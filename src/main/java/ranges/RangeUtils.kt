package ranges

import android.util.Range

/** Helpers for android.util.Range. */
object RangeUtils {

    /** The distance from the lower to the upper bound; 0..100 gives 100. */
    @JvmStatic
    fun length(range: Range<Int>): Int = range.upper - range.lower
}
