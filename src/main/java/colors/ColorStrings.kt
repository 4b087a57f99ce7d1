package colors

import android.graphics.Color

/** True when the string is a colour that [Color.parseColor] reads, such as "#RRGGBB" or "#AARRGGBB". */
fun String.isValidColor(): Boolean = try {
    Color.parseColor(this)
    true
} catch (e: IllegalArgumentException) {
    false
} catch (e: IndexOutOfBoundsException) {
    false
}
