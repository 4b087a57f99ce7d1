package text

/**
 * Reads a text range packed into one Long, the way Compose stores a TextRange: the start offset
 * in the upper 32 bits and the end offset in the lower 32 bits. The end may lie before the start
 * for a selection made backwards.
 */
object TextRanges {

    /** Offset where the range starts. */
    @JvmStatic
    fun start(range: Long): Int = (range shr 32).toInt()

    /** Offset where the range ends. */
    @JvmStatic
    fun end(range: Long): Int = (range and 0xFFFFFFFFL).toInt()

    /** Number of characters the range covers, whichever way it runs. */
    @JvmStatic
    fun length(range: Long): Int = maxOf(start(range), end(range)) - minOf(start(range), end(range))

    /** Whether the range covers no characters, as a bare cursor does. */
    @JvmStatic
    fun isCollapsed(range: Long): Boolean = start(range) == end(range)
}
