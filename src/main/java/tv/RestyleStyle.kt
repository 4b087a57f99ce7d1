package tv

/**
 * The restyle request for a style, passed along when its errors are handled.
 */
data class RestyleStyle(val styleName: String) {
    /**
     * Prints as "Restyle(...)" rather than the data class's default name.
     */
    override fun toString(): String = "Restyle(styleName=$styleName)"
}
