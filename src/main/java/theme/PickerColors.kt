/*
 * Colours the Compose screens share.
 */
package theme

import androidx.compose.ui.graphics.Color

/** Grey of secondary text: hints, guides and captions. */
val SecondaryTextColor = Color(0xFF6B6B76)

/** Background of an information banner, drawn under white text. */
val InfoBannerColor = Color(0xFF2D6CDF)
