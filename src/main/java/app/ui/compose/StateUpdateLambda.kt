/*
 * A single Function1 class picks one of four callbacks from kind. Kinds 0 and 1 write value and
 * animation into an update object and set its flags. Kind 2 draws, and any other kind handles
 * frame times. The casts of p0 and animation must match the kind, or a ClassCastException is
 * thrown.
 */
package app.ui.compose

import app.util.s_2
import android.graphics.PointF
import androidx.compose.runtime.ParcelableSnapshotMutableState
import d3.e_2
import h2.j0_2
import o1.f_2
import r1.d_2
import w.h1_2
import x.v_2
import kotlin.math.roundToLong

class StateUpdateLambda(
    val value: Float,
    val animation: Any,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Builds the frame-callback variant: kind 3 falls into the else branch, and value holds the
     * play time scale.
     */
    constructor(
        animation: h1_2,
        playTimeScale: Float
    ) : this(playTimeScale, animation, 3)

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                // Update with a scale value and a pivot point
                val update = p0 as nk.b_2
                update.a = value
                update.b = true
                val point = animation as PointF
                val pointX: Float? = point.x
                val pointY: Float? = point.y
                update.g = pointX
                update.h = pointY
                update.f = true
                update.i = false
            }
            1 -> {
                // Update with a scale value and a target position
                val update = p0 as nk.b_2
                update.a = value
                update.b = true
                val position = animation as kk.a_2
                // Position is stored in c while d is cleared, so only one of the two stays set.
                update.d = null
                update.c = position
                update.e = false
                update.f = true
                update.i = false
            }
            2 -> {
                // Draws the content, then a line of the given thickness along the bottom edge
                val scope = p0 as j0_2
                scope.a()
                val thickness = value
                // The line is skipped whenever e_2.a(thickness, 0.0f) returns true.
                if (!e_2.a(thickness, 0.0f)) {
                    val drawScope = scope.a
                    val strokeWidth = drawScope.d() * thickness
                    // Moving up half the stroke width keeps the whole stroke inside the bound;
                    // with f_2.b(h()) at 100 and a width of 2.5, lineY is 98.75.
                    val lineY = f_2.b(drawScope.h()) - strokeWidth / 2
                    d_2.k0(
                        scope,
                        (animation as v_2).b,
                        s_2.a(0.0f, lineY),
                        s_2.a(f_2.d(drawScope.h()), lineY),
                        strokeWidth,
                        0.0f,
                        496
                    )
                }
            }
            else -> {
                // Frame callback: derives the scaled play time from the frame time
                val frameTime = (p0 as Number).toLong()
                val pair = animation as h1_2
                // Nothing runs while pair.g() returns true.
                if (!pair.g()) {
                    val startTime = pair.g
                    // Long.MIN_VALUE marks an unset start, so the first frame records its own time
                    // and gets an elapsed time of 0.
                    if (startTime.l() == Long.MIN_VALUE) {
                        startTime.m(frameTime)
                        @Suppress("UNCHECKED_CAST")
                        (pair.a.b as ParcelableSnapshotMutableState<Any?>).value = true
                    }
                    var timeMillis = frameTime - startTime.l()
                    val playTimeScale = value
                    // A zero scale skips the division. For example, 1000 ms elapsed with scale 2
                    // passes 500.0 to roundToLong.
                    if (playTimeScale != 0.0f) {
                        timeMillis = (timeMillis.toDouble() / playTimeScale).roundToLong()
                    }
                    // pair.f is written only when pair.b is null.
                    if (pair.b == null) {
                        pair.f.m(timeMillis)
                    }
                    // The flag is true exactly when the scale is zero, the case where timeMillis
                    // stayed unscaled.
                    pair.h(timeMillis, playTimeScale == 0.0f)
                }
            }
        }
    }
}
