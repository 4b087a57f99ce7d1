package view.sizing

/** A [SizeResolver] that returns a set [size]. */
class FixedSizeResolver(val size: Size2) : SizeResolver {

    override suspend fun resolveSize() = size

    /**
     * Equality depends only on size, so resolvers holding equal sizes compare equal.
     */
    override fun equals(other: Any?) = other is FixedSizeResolver &&
        size == other.size

    override fun hashCode() = size.hashCode()
}
