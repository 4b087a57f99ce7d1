/*
 * Wraps composable content in a Material 3 theme: one of two colour schemes sharing the primary
 * blue, fixed corner shapes and the shared typography.
 */
package app.remove.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val primaryStyle: ColorScheme = lightColorScheme(primary = AppColors.primary, onPrimary = Color.White, background = Color.White, onBackground = AppColors.accent, surface = Color.White, onSurface = AppColors.accent, surfaceTint = Color.White)
/**
 * The dark variant: black surfaces with white text, keeping the default surface tint, unlike
 * primaryStyle.
 */
val secondaryStyle: ColorScheme = lightColorScheme(primary = AppColors.primary, onPrimary = Color.White, background = Color.Black, onBackground = Color.White, surface = Color.Black, onSurface = Color.White)

/**
 * Composable button. When isPrimary is not supplied it falls back
 * to true.
 */
@Composable
fun toggleButton(isPrimary: Boolean = true, modifier: @Composable () -> Unit) {
    // Small and medium corners round by 4dp; large ones stay square (0 percent).
    val shapes = Shapes(small = RoundedCornerShape(4.dp), medium = RoundedCornerShape(4.dp), large = RoundedCornerShape(0))
    // The modifier argument is the themed content, filling MaterialTheme's content slot.
    MaterialTheme(if (isPrimary) primaryStyle else secondaryStyle, shapes, typography, modifier)
}
