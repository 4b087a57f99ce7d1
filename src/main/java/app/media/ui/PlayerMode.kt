package app.media.ui

/**
 * What the before/after video player shows. The order matters: 0 plays the original, 1 compares
 * both, 2 plays the enhanced result.
 */
enum class PlayerMode {
    /** Only the original video. */
    ORIGIN,

    /** The original and the result side by side under the slider. */
    COMPARE,

    /** Only the enhanced video. */
    ENHANCE;

    companion object {
        /** The result video alone, the same as [ENHANCE]. */
        @JvmField
        val RESULT: PlayerMode = ENHANCE
    }
}
