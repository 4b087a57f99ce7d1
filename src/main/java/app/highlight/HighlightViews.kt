package app.highlight

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.onboarding.CanvasDrawLambda

/**
 * The two images of a before/after comparison, drawn one over the other.
 */
object HighlightViews {
    /**
     * Draws [beforeImage] at [width]×[height] centred in [modifier]'s bounds, and [afterImage] the
     * same size over it, cleared left of [position]'s x (CanvasDrawLambda), so the before image
     * shows left of the slider and the after image right of it. The after image is drawn in its
     * own offscreen layer, so the clearing leaves the before image beneath untouched.
     */
    @Composable
    fun HighlightCanvas(
        modifier: Modifier,
        beforeImage: ImageBitmap,
        afterImage: ImageBitmap,
        position: Offset,
        width: Int,
        height: Int,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: FilterQuality
    ) {
        Box(modifier) {
            Canvas(Modifier.matchParentSize()) {
                translate((size.width - width) / 2.0f, (size.height - height) / 2.0f) {
                    drawImage(
                        beforeImage,
                        IntOffset.Zero,
                        IntSize(beforeImage.width, beforeImage.height),
                        dstSize = IntSize(width, height),
                        alpha = alpha,
                        colorFilter = colorFilter,
                        filterQuality = filterQuality
                    )
                }
            }
            Canvas(
                Modifier
                    .matchParentSize()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen),
                onDraw = CanvasDrawLambda(
                    width, position, height, afterImage, afterImage.width, afterImage.height,
                    alpha, colorFilter, filterQuality
                )
            )
        }
    }
}
