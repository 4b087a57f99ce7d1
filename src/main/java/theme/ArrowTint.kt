/*
 * Tint of the chevron at the end of a tappable row.
 */
package theme

import androidx.compose.ui.graphics.Color

/** Mid grey, lighter than [SecondaryTextColor], so the arrow stays behind the row's text. */
val ArrowTint = Color(0xFF9CA3AF)
