package view.sizing

/** A class representing a size. */
class Size2(
    /**
     * The width.
     *
     * This value may be [OriginalSize].
     */
    val width: com.bumptech.glide.d_2,
    /**
     * The height.
     *
     * This value may be [OriginalSize].
     */
    val height: com.bumptech.glide.d_2
) {

    companion object {
        val UNBOUNDED = Size2(OriginalSize, OriginalSize)
    }

    /**
     * Equality is by value, so separately built sizes with equal dimensions compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    /**
     * The 31 multiplier makes the result depend on which value is the width and which the height.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"
}
