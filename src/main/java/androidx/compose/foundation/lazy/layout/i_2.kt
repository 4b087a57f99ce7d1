/*
 * Runs as a per-frame callback on a w.l_2, keeping a running total in placementBlock that persists
 * across frames through the shared Ref fields. Each frame it clamps p1's value, hands the
 * difference from the running total to realScrollTo.a, and stops early if the result differs.
 * Afterwards, a true k_2.b leads to state2.i with recompositionHandler and mutableVector.
 * Otherwise, a true l_2.a throws h_2 carrying the rounded state2.k result.
 */
package androidx.compose.foundation.lazy.layout

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.roundToInt

class i_2(
    @JvmField val itemIndex: m_2,
    @JvmField val recompositionHandler: Int,
    @JvmField val reusableCount: Float,
    @JvmField val placementBlock: FloatRef,
    @JvmField val realScrollTo: z.a1_2,
    @JvmField val reusable: BooleanRef,
    @JvmField val index: Boolean,
    @JvmField val clock: Float,
    @JvmField val localMap: IntRef,
    @JvmField val mutableVector: Int,
    @JvmField val measureLambdaFactory: ObjectRef<*>
) : Lambda<Unit>(1), Function1<w.l_2, Unit> {
    // Scrolls toward the target item frame by frame and stops once it is reached or visible.
    override fun invoke(p1: w.l_2) {
        val state2 = this.itemIndex
        val clock = this.recompositionHandler
        val visible = l_2.a(state2, clock)
        val loop = this.reusable
        val offset = this.mutableVector
        val forward = this.index
        if (!visible) {
            val newClock = this.reusableCount
            // The value is passed through coerceAtMost when reusableCount is positive and through
            // coerceAtLeast otherwise.
            val velocity = if (newClock > 0.0f) {
                (p1.e.value as Number).toFloat().coerceAtMost(newClock)
            } else {
                (p1.e.value as Number).toFloat().coerceAtLeast(newClock)
            }
            val obj3 = this.placementBlock
            val f5 = velocity - obj3.element
            val f2 = this.realScrollTo.a(f5)
            if (!l_2.a(state2, clock) && !k_2.b(forward, state2, clock, offset)) {
                // If realScrollTo.a returns anything other than f5, p1.a() is called and reusable
                // is cleared. The frame then ends without adding to placementBlock and without
                // reaching the final checks.
                if (f5 != f2) {
                    p1.a()
                    loop.element = false
                    return
                }
                obj3.element += f5
                val bound = this.clock
                if (forward) {
                    if ((p1.e.value as Number).toFloat() > bound) {
                        p1.a()
                    }
                } else if ((p1.e.value as Number).toFloat() < -bound) {
                    p1.a()
                }
                val loops = this.localMap
                if (forward) {
                    // Once localMap holds 2 or more and recompositionHandler is more than 100
                    // beyond state2.e(), state2.i is called at 100 short of it. For example, 300
                    // with e() at 150 gives state2.i(200, 0).
                    if (loops.element >= 2 && clock - state2.e() > 100) {
                        state2.i(clock - 100, 0)
                    }
                } else if (loops.element >= 2 && state2.u() - clock > 100) {
                    state2.i(clock + 100, 0)
                }
            }
        }
        // These final checks also run on frames where l_2.a was already true at the top and no
        // difference was applied.
        if (k_2.b(forward, state2, clock, offset)) {
            state2.i(clock, offset)
            loop.element = false
            p1.a()
        } else if (l_2.a(state2, clock)) {
            val itemOffset = state2.k(clock).roundToInt()
            throw h_2(itemOffset, this.measureLambdaFactory.element as w.n_2)
        }
    }
}
