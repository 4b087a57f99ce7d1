/*
 * A Background2 variant that holds a color as a string.
 */
package minebex

data class ColorBackground(val color: String) : Background2() {
    override fun toString(): String = "Color(color=$color)"
}
