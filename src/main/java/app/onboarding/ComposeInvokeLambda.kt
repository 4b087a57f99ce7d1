package app.onboarding

import app.highlight.HighlightViews
import kotlin.jvm.internal.Lambda

/**
 * Replays `HighlightCanvas` with exactly the arguments captured here.
 */
class ComposeInvokeLambda(
    val modifier: i1.o_2?,
    val fillBrush: p1.g_2?,
    val strokeBrush: p1.g_2?,
    val color: Long,
    val width: Int,
    val height: Int,
    val strokeWidth: Float,
    val shape: p1.n_2?,
    val flags: Int,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        val composer = first as w0.o_2
        (second as Number).toInt()
        // The lowest bit is set before `Y`. For example, 0 becomes 1 and 0x4 becomes 0x5. The
        // second argument is read but ignored.
        val updatedFlags = w0.p_2.Y(changedFlags or 1)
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
            composer,
            updatedFlags,
        )
    }
}
