/*
 * Settings of the local photo editor, read from the LOCAL_EDITOR remote config value: the largest
 * bitmap the editor works on and how the layer outline is built step by step.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class EditorConfig(
    /** Longest side, in pixels, of the bitmap loaded into the local editor tools. */
    @SerializedName("max_bitmap_dimension")
    val maxBitmapDimension: Int = DEFAULT_MAX_BITMAP_DIMENSION,
    /** A partial outline is handed out every this many outline steps. */
    @SerializedName("outline_cache_interval")
    val outlineCacheInterval: Int? = null,
    /** Fraction from which the diagonal outline step count is rounded up. */
    @SerializedName("outline_cross_round")
    val outlineCrossRound: Float? = null
) {
    /**
     * The snapshot interval, at least 1 so it can be used as a divisor; unset gives
     * [DEFAULT_OUTLINE_CACHE_INTERVAL].
     */
    fun getFormattedOutlineCacheInterval(): Int =
        (outlineCacheInterval ?: DEFAULT_OUTLINE_CACHE_INTERVAL).coerceAtLeast(1)

    /**
     * The rounding threshold kept within 0 to 1; unset gives [DEFAULT_OUTLINE_CROSS_ROUND], which
     * rounds half up.
     */
    fun getFormattedOutlineCrossRound(): Float =
        (outlineCrossRound ?: DEFAULT_OUTLINE_CROSS_ROUND).coerceIn(0f, 1f)

    companion object {
        const val DEFAULT_MAX_BITMAP_DIMENSION = 3000
        const val DEFAULT_OUTLINE_CACHE_INTERVAL = 1
        const val DEFAULT_OUTLINE_CROSS_ROUND = 0.5f

        /** Used when LOCAL_EDITOR is missing or cannot be parsed. */
        @JvmField
        val Default = EditorConfig()
    }
}
