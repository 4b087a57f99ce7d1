/*
 * Captures the arguments of one HighlightViews.HighlightCanvas call and replays them unchanged
 * each time the object is invoked inside a composable.
 */
package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import app.highlight.HighlightViews

class ComposeInvokeLambda(
    val modifier: Modifier,
    val fillBrush: ImageBitmap,
    val strokeBrush: ImageBitmap,
    val color: Offset,
    val width: Int,
    val height: Int,
    val strokeWidth: Float,
    val shape: ColorFilter?,
    val flags: FilterQuality,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // Arguments pass by position in constructor order, so reordering the constructor's
        // parameters means reordering this call too.
        HighlightViews.HighlightCanvas(
            modifier,
            fillBrush,
            strokeBrush,
            color,
            width,
            height,
            strokeWidth,
            shape,
            flags,
        )
    }
}
