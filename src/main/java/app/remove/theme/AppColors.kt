package app.remove.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours the Compose screens share.
 */
object AppColors {
    /** The theme's primary colour: the blue of selected items and actions. */
    val primary = Color(0xFF3D5AFE)

    /** The theme's accent: the dark navy of text on light backgrounds and of filled buttons. */
    val accent = Color(0xFF1E2A5A)

    /** Hint text in an empty input field, lighter than entered text. */
    val placeholderColor = Color(0xFF9E9E9E)
}
