/*
 * Lays out a before/after comparison image inside BoxWithConstraints. The layout size comes from
 * the constraints and the before image's pixel size, and the image is scaled with contentScale. A
 * handle offset follows sliderPercent, drags flow back through collectSlider, and
 * SharedUtils.SliderImageLayout draws the result.
 */
package app.onboarding

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.remove.util.BeforeAfterImages as SharedUtils
import modifiers.comparisonBase

public class BoxWithConstraintsContent(
    private val beforeImage: ImageBitmap,
    private val contentScale: ContentScale,
    private val sliderPercent: () -> Float,
    private val onSliderMove: (Float) -> Unit,
    private val afterImage: ImageBitmap,
    private val alpha: Float,
    private val colorFilter: ColorFilter?,
    private val filterQuality: FilterQuality
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val bitmap = beforeImage.asAndroidBitmap()
        val imageWidth: Int = bitmap.width
        val imageHeight: Int = bitmap.height

        val availableConstraints: Constraints = scope.constraints
        // Both axes must be bounded for the layout to take the maximum size. A width bound alone
        // still falls back on both axes: 1080 wide with unbounded height and an 800x600 image
        // gives max(minWidth, 800) by max(minHeight, 600).
        val hasBoundedSize = availableConstraints.hasBoundedWidth && availableConstraints.hasBoundedHeight
        val hasFixedSize = availableConstraints.hasFixedWidth && availableConstraints.hasFixedHeight

        // Fill bounded constraints, otherwise grow to at least the image size
        val layoutWidth = if (hasBoundedSize || hasFixedSize) {
            availableConstraints.maxWidth
        } else {
            availableConstraints.minWidth.coerceAtLeast(imageWidth)
        }
        val layoutHeight = if (hasBoundedSize || hasFixedSize) {
            availableConstraints.maxHeight
        } else {
            availableConstraints.minHeight.coerceAtLeast(imageHeight)
        }
        val layoutSize = IntSize(layoutWidth, layoutHeight)
        val containerWidth = layoutSize.width.toFloat()
        val containerHeight = layoutSize.height.toFloat()

        // For example, ContentScale.Fit with an 800x600 image in a 1080x1920 box gives a factor of
        // 1.35 on both axes, so the scaled image is 1080x810.
        val scaleFactor = contentScale.computeScaleFactor(
            Size(imageWidth.toFloat(), imageHeight.toFloat()),
            Size(containerWidth, containerHeight)
        )
        val scaledWidth = scaleFactor.scaleX * imageWidth.toFloat()
        val scaledHeight = scaleFactor.scaleY * imageHeight.toFloat()
        val density = LocalDensity.current
        // The scaled image is clamped to the container before converting to dp, so any overflow is
        // cut to the box.
        val visibleWidth = with(density) { scaledWidth.coerceAtMost(containerWidth).toDp() }
        val visibleHeight = with(density) { scaledHeight.coerceAtMost(containerHeight).toDp() }

        // remember has no keys, so the y centre stays at its first-composition value; only x is
        // refreshed below.
        val offsetState = remember {
            mutableStateOf(
                Offset(
                    SharedUtils.percentToOffset(100.0f, sliderPercent(), containerWidth),
                    scaledHeight.coerceAtMost(containerHeight) / 2.0f
                )
            )
        }
        // Rewritten on every composition so a sliderPercent change from outside moves the handle.
        offsetState.value = offsetState.value.copy(
            x = SharedUtils.percentToOffset(100.0f, sliderPercent(), containerWidth)
        )

        // Flag shared with the press callback, the drag handler and ListStateLambda inside
        // collectSlider.
        val localValue = remember { mutableStateOf(false) }

        // Keyed on Unit, so the gesture coroutine survives recomposition and keeps the
        // containerWidth and onSliderMove captured when it started.
        val pointerModifier = Modifier.pointerInput(Unit) {
            collectSlider(this, offsetState, localValue, onSliderMove, containerWidth)
        }
        val updatedModifier = Modifier.comparisonBase().then(pointerModifier)

        SharedUtils.SliderImageLayout(
            updatedModifier,
            beforeImage,
            afterImage,
            offsetState.value,
            scaledWidth,
            scaledHeight,
            visibleWidth,
            visibleHeight,
            alpha,
            colorFilter,
            filterQuality
        )
    }
}
