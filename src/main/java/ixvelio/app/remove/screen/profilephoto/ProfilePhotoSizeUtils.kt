/*
 * Turns a print size into pixels, at 118 per cm or 300 per inch. For example, 3.5 × 4.5 cm gives
 * 413 × 531. Fractions are truncated, and the strings must parse as floats.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig

object ProfilePhotoSizeUtils {
    fun ProfilePhotoConfig.ProfilePhotoRatio.toPhotoSize(): Pair<Int, Int> {
        // Pixels per unit at 300 DPI: per centimetre or per inch
        val dpi = if (unit == "cm") 118 else 300
        val width = (width.toFloat() * dpi).toInt()
        val height = (height.toFloat() * dpi).toInt()
        return Pair(width, height)
    }
}
