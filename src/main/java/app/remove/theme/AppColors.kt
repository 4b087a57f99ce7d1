package app.remove.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours the Compose screens share.
 */
object AppColors {
    /** Hint text in an empty input field, lighter than entered text. */
    val placeholderColor = Color(0xFF9E9E9E)
}
