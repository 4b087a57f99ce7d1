/*
 * Centres a width×height box on the DrawScope canvas by shifting the origin, draws the bitmap
 * scaled into it, then clears the part of it left of a clamped slider x; only the canvas size
 * comes from the call.
 */
package app.onboarding

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

/**
 * Draws a `width`×`height` area centred in the canvas, then a line whose x position comes from
 * `color`'s x (the slider position). Left of the line the drawn image is
 * cleared, so the layer beneath shows through.
 */
class CanvasDrawLambda(
    val width: Int,
    val color: Offset,
    val height: Int,
    val brush: ImageBitmap,
    val startX: Int,
    val startY: Int,
    val alpha: Float,
    val pathEffect: ColorFilter?,
    val blendMode: FilterQuality,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        val scope = receiver as DrawScope
        val canvasWidth = scope.size.width
        val canvasHeight = scope.size.height
        // The slider x moves from canvas coordinates into box coordinates by subtracting the
        // shift: with a canvas 1000 wide, width 800 and x 600, this gives -100 + 600 = 500 in the
        // box, which is canvas x 600.
        val lineOffset = (width - canvasWidth) / 2.0f +
            color.x.coerceIn(0.0f, canvasWidth).toInt()
        val translateY = (-height + canvasHeight) / 2.0f
        val translateX = (-width + canvasWidth) / 2.0f
        scope.drawContext.transform.translate(translateX, translateY)
        val lineX = lineOffset.toInt()
        try {
            // Scales the startX×startY source into the box; pathEffect is passed as the colour
            // filter and blendMode as the filter quality.
            scope.drawImage(
                brush,
                IntOffset.Zero,
                IntSize(startX, startY),
                IntOffset.Zero,
                IntSize(width, height),
                alpha,
                Fill,
                pathEffect,
                DrawScope.DefaultBlendMode,
                blendMode,
            )
            // Drawn after the image, so Clear erases its pixels from 0 to lineX across the full
            // box height.
            scope.drawRect(
                Color.Transparent,
                Offset.Zero,
                Size(lineX.toFloat(), height.toFloat()),
                1.0f,
                blendMode = BlendMode.Clear,
            )
        } finally {
            // Undoes the shift even if drawing throws, so later draws in this scope keep their own
            // origin.
            scope.drawContext.transform.translate(-translateX, -translateY)
        }
    }
}
