package tv

import app.home.util.LimitedDealKt

/**
 * The restyle request for a style, passed along when its errors are handled.
 */
data class RestyleStyle(val styleName: String) : LimitedDealKt() {
    /**
     * Prints as "Restyle(...)" rather than the data class's default name.
     */
    override fun toString(): String = "Restyle(styleName=$styleName)"
}
