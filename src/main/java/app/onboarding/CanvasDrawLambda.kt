package app.onboarding

import jg.e1_2
import kotlin.jvm.internal.Lambda

/**
 * Draws a `width`×`height` area centred in the canvas, then a line whose x position comes from
 * `color`'s `o1.c_2.d` component.
 */
class CanvasDrawLambda(
    val width: Int,
    val color: Long,
    val height: Int,
    val brush: p1.g_2?,
    val startX: Int,
    val startY: Int,
    val alpha: Float,
    val pathEffect: p1.n_2?,
    val blendMode: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        val scope = receiver as r1.d_2
        val canvasWidth = o1.f_2.d(scope.h())
        val canvasHeight = o1.f_2.b(scope.h())
        // Example: with width 120 and a canvas 100 wide, the first term is 10, which is added to
        // the bounded value. The float result is truncated at `lineX`.
        val lineOffset = (width - canvasWidth) / 2.0f +
            e1_2.l(o1.c_2.d(color), 0.0f, canvasWidth).toInt()
        // Centring shift. For example, a canvas of 100 and a size of 120 gives -10.
        val translateY = (-height + canvasHeight) / 2.0f
        val translateX = (-width + canvasWidth) / 2.0f
        (scope.m0().b as ea.b_2).q(translateX, translateY)
        val lineX = lineOffset.toInt()
        // The `finally` undoes the translation even if drawing throws, so later drawing is not
        // left offset.
        try {
            r1.d_2.n0(
                scope,
                brush,
                0L,
                xb.c_2.a(startX, startY),
                xb.c_2.a(width, height),
                alpha,
                pathEffect,
                blendMode,
                330,
            )
            scope.U(
                p1.w_2.g,
                0L,
                ka.a_2.d(lineX, height),
                1.0f,
                r1.g_2.a,
                null,
                0,
            )
        } finally {
            (scope.m0().b as ea.b_2).q(-translateX, -translateY)
        }
    }
}
