package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * The base of a before/after comparison: nothing the images or the slider handle draw may spill
 * out of the comparison's bounds.
 */
fun Modifier.comparisonBase(): Modifier = this.clipToBounds()
