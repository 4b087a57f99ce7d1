package ixvelio.app.remove.screen.picker

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The media permissions of the picker drawing the composition, so the banner and the grid of a
 * picker screen read one permission state. A picker screen provides its own.
 */
val LocalPermissionStateHolder: ProvidableCompositionLocal<ImagePicker> =
    staticCompositionLocalOf { error("No ImagePicker provided") }
