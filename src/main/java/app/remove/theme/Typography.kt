/*
 * Builds the Material 3 typography for the Compose screens: one Inter font family from eight
 * weight resources, and fifteen text styles that all use it. Each style sets its size, weight,
 * letter spacing and line height explicitly, so no values come from the library defaults.
 */
package app.remove.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ixvelio.app.remove.R

/**
 * The run block runs once, when the top-level property is initialised, so every reader shares the
 * same Typography instance.
 */
val typography: Typography = run {
    // The array's slots are filled one by one below, and requireNoNulls then throws if any slot is
    // left empty. Adding a weight means growing the array and filling the new slot.
    val fonts = arrayOfNulls<Font>(8)
    val light = FontWeight.Light
    fonts[0] = Font(R.font.inter_light, light)
    val regular = FontWeight.Normal
    fonts[1] = Font(R.font.inter_regular, regular)
    fonts[2] = Font(R.font.inter_light, light)
    val medium = FontWeight.Medium
    fonts[3] = Font(R.font.inter_medium, medium)
    val bold = FontWeight.Bold
    fonts[4] = Font(R.font.inter_bold, bold)
    val semiBold = FontWeight.SemiBold
    fonts[5] = Font(R.font.inter_semi_bold, semiBold)
    // ExtraBold and ExtraLight are in the family, but no style below uses them; they apply only
    // where a caller asks for those weights.
    fonts[6] = Font(R.font.inter_extra_bold, FontWeight.ExtraBold)
    fonts[7] = Font(R.font.inter_extra_light, FontWeight.ExtraLight)
    // requireNoNulls throws IllegalArgumentException on a null element; asList gives the list that
    // FontFamily takes.
    val fontFamily = FontFamily(fonts.requireNoNulls().asList())
    // Display and headline styles use semiBold, titleLarge and titleMedium use bold,
    // titleSmall and the labels use medium, and the body styles use regular. The line height
    // is always above the font size, for example 57 and 64. Only displayLarge has a
    // negative letter spacing (-0.25).
    val displayLarge = TextStyle(fontSize = 57.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = (-0.25).sp, lineHeight = 64.sp)
    val displayMedium = TextStyle(fontSize = 45.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 52.sp)
    val displaySmall = TextStyle(fontSize = 36.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 44.sp)
    val headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 40.sp)
    val headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 36.sp)
    val headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = semiBold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 32.sp)
    val titleLarge = TextStyle(fontSize = 20.sp, fontWeight = bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 28.sp)
    // titleMedium and bodyLarge share size 16 and line height 24, and differ only in weight (bold
    // against regular) and spacing (0.1 against 0.5).
    val titleMedium = TextStyle(fontSize = 16.sp, fontWeight = bold, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 24.sp)
    val titleSmall = TextStyle(fontSize = 14.sp, fontWeight = medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 20.sp)
    val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = regular, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 24.sp)
    val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = regular, fontFamily = fontFamily, letterSpacing = 0.25.sp, lineHeight = 20.sp)
    val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = regular, fontFamily = fontFamily, letterSpacing = 0.4.sp, lineHeight = 16.sp)
    // labelLarge matches titleSmall in every value (14, medium, 0.1, 20), so the two render the
    // same.
    val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 20.sp)
    val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 16.sp)
    // A 16 sp line height over 10 sp text gives labelSmall the largest ratio of line height to
    // size of all fifteen styles.
    val labelSmall = TextStyle(fontSize = 10.sp, fontWeight = medium, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 16.sp)
    // The arguments follow the constructor's order, display to label and large to small. All are
    // TextStyle, so swapping two would still compile but give each slot the other's style.
    Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall,
            titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall)
}
