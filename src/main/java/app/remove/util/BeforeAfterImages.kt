package app.remove.util

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.highlight.HighlightViews
import app.onboarding.BoxWithConstraintsContent

/**
 * The before/after comparison image with a slider the user drags (the onboarding walkthrough's
 * sample). Members of the merged SharedUtils holder, brought in on their own; callers import this
 * object under the holder's name.
 */
object BeforeAfterImages {
    /**
     * Maps [percent] of [max] onto [width]: 50 of 100 over 1080 px gives 540.
     */
    fun percentToOffset(max: Float, percent: Float, width: Float): Float =
        if (max == 0.0f) 0.0f else percent / max * width

    /**
     * The comparison: [beforeImage] left of the slider, [afterImage] right of it, scaled by
     * [contentScale] and placed by [alignment]. [sliderPercent] gives the slider's position (0 to
     * 100) and [onSliderMove] receives the new one when the user drags the handle.
     */
    @Composable
    fun FloatingLabelSurface(
        modifier: Modifier,
        beforeImage: ImageBitmap,
        afterImage: ImageBitmap,
        sliderPercent: () -> Float,
        alignment: Alignment,
        contentScale: ContentScale,
        contentDescription: String?,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: FilterQuality,
        onSliderMove: (Float) -> Unit
    ) {
        val described = if (contentDescription != null) {
            modifier.semantics { this.contentDescription = contentDescription }
        } else {
            modifier
        }
        val content = BoxWithConstraintsContent(
            beforeImage, contentScale, sliderPercent, onSliderMove, afterImage, alpha, colorFilter,
            filterQuality
        )
        BoxWithConstraints(described, contentAlignment = alignment) {
            content(this)
        }
    }

    /**
     * Lays the two images out at [visibleWidth]×[visibleHeight] (the scaled image cut to its
     * container), drawn at [scaledWidth]×[scaledHeight], with the slider handle at [offset]: a
     * vertical line across the image and a round knob on it.
     */
    @Composable
    fun SliderImageLayout(
        modifier: Modifier,
        beforeImage: ImageBitmap,
        afterImage: ImageBitmap,
        offset: Offset,
        scaledWidth: Float,
        scaledHeight: Float,
        visibleWidth: Dp,
        visibleHeight: Dp,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: FilterQuality
    ) {
        Box(modifier.size(visibleWidth, visibleHeight)) {
            HighlightViews.HighlightCanvas(
                Modifier.matchParentSize(), beforeImage, afterImage, offset, scaledWidth.toInt(),
                scaledHeight.toInt(), alpha, colorFilter, filterQuality
            )
            Canvas(Modifier.matchParentSize()) {
                val x = offset.x.coerceIn(0.0f, size.width)
                drawLine(Color.White, Offset(x, 0.0f), Offset(x, size.height), 2.dp.toPx())
                drawCircle(Color.White, 14.dp.toPx(), Offset(x, size.height / 2.0f))
            }
        }
    }
}
