/*
 * Packs six unrelated one-argument callbacks into one class, selected by switchId and fed by a
 * float and two untyped values. The first constructor takes switchId as given, while the second
 * and third fix it to 4 and 5. The cases cover consuming a clamped difference, a draw whose
 * closing call runs in a finally block, filling an nk.b_2 from a point or a scale gesture, placing
 * an f2.v0_2, and a frame-time step.
 */
package androidx.compose.foundation.lazy.layout

import android.graphics.PointF
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.w3_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.math.roundToLong
import t0.r4_2
import z.a3_2

class j : Lambda<Unit>, Function1<Any?, Unit> {
    @JvmField val switchId: Int
    @JvmField val floatValue: Float
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(floatValue: Float, first: Any?, second: Any?, switchId: Int) : super(1) {
        this.switchId = switchId
        this.floatValue = floatValue
        this.first = first
        this.second = second
    }

    constructor(placeable: f2.v0_2, state: r4_2, floatValue: Float) : super(1) {
        this.switchId = 4
        this.first = placeable
        this.second = state
        this.floatValue = floatValue
    }

    constructor(animation: a3_2, floatValue: Float, onDelta: Function1<*, *>) : super(1) {
        this.switchId = 5
        this.first = animation
        this.floatValue = floatValue
        this.second = onDelta
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (this.switchId) {
            0 -> {
                val data = arg as w.l_2
                val x = this.floatValue
                var newX = 0.0f

                // newX stays 0 when floatValue is exactly 0, so in that case dx becomes the
                // negative of the consumed total.
                if (x > 0.0f) newX = jg.e1_2.i((data.e.value as Number).toFloat(), x)
                else if (x < 0.0f) newX = jg.e1_2.h((data.e.value as Number).toFloat(), x)

                val consumed = this.first as FloatRef
                val dx = newX - consumed.element

                // p1.a() is called when the z.a1_2 result differs from dx, or when newX differs
                // from the current value. consumed still grows by dx in both cases, so it ends
                // equal to newX.
                if (dx != (this.second as z.a1_2).a(dx) || newX != (data.e.value as Number).toFloat()) data.a()

                consumed.element += dx
            }

            1 -> {
                val drawScope = arg as h2.j0_2
                drawScope.a()
                val scale = this.floatValue
                val brush = this.first as p1.g_2
                val paintSelect = this.second as p1.n_2
                val context: w3_2 = drawScope.a.b
                val state = context.F()
                context.u().o()
                // Every call after context.F() sits inside the try block, so r9.a_2.o still
                // receives the value F returned even if one of these calls throws.
                try {
                    val transform = context.b as ea.b_2
                    transform.q(scale, 0.0f)
                    val canvas = (transform.b as w3_2).u()
                    canvas.e(o1.c_2.d(0L), o1.c_2.e(0L))
                    canvas.u()
                    canvas.e(-o1.c_2.d(0L), -o1.c_2.e(0L))
                    r1.d_2.F(drawScope, brush, paintSelect)
                } finally {
                    r9.a_2.o(context, state)
                }
            }

            2 -> {
                val animated = arg as nk.b_2
                animated.a = this.floatValue
                animated.b = true
                // Cases 2 and 3 fill the same nk.b_2 fields and differ in three ways. In case 2, c
                // is first itself, e is false, and g and h come from a PointF. In case 3, c is the
                // g field of first, e is true, and g and h come from the detector's focus point.
                val rugged = this.first as kk.a_2
                animated.d = null
                animated.c = rugged
                animated.e = false
                animated.f = true
                val point = this.second as PointF
                animated.g = point.x
                animated.h = point.y
            }

            3 -> {
                val animated2 = arg as nk.b_2
                animated2.a = this.floatValue
                animated2.b = true
                val rugged2 = (this.first as mk.b_2).g
                animated2.d = null
                animated2.c = rugged2
                animated2.e = true
                animated2.f = true
                val detector = this.second as ScaleGestureDetector
                animated2.g = detector.focusX
                animated2.h = detector.focusY
            }

            4 -> {
                val scope = arg as f2.u0_2
                val animatable = (this.second as r4_2).q
                // Whenever q is non-null, its d() value is used instead of floatValue. toInt
                // truncates toward zero, so 12.9 gives 12 and -3.7 gives -3.
                val id = (if (animatable != null) (animatable.d() as Number).toFloat() else this.floatValue).toInt()
                f2.u0_2.f(scope, this.first as f2.v0_2, id, 0)
            }

            else -> {
                // Any switchId other than 0 to 4 lands in this branch and casts first and second
                // as the third constructor stores them.
                val frameTime = (arg as Number).toLong()
                val refb = this.first as a3_2
                // Long.MIN_VALUE in b marks that no earlier frame has been seen. The first frame
                // stores its own time, so its elapsed time is 0.
                if (refb.b == Long.MIN_VALUE) refb.b = frameTime
                val velocity = refb.e
                val start = w.o_2(velocity)
                val offset2 = this.floatValue
                val f2 = a3_2.f
                val offset: Long

                if (offset2 == 0.0f) {
                    val cur = w.o_2(velocity)
                    offset = refb.a.c(cur, f2, refb.c)
                } else {
                    // b is reset on every frame, so this uses only the time since the previous
                    // frame. The Long divided by the Float gives a Float, which is then rounded:
                    // 16,000,000 elapsed with floatValue 2 gives 8,000,000. A floatValue of 0
                    // takes the other branch instead of dividing.
                    offset = ((frameTime - refb.b) / offset2).roundToLong()
                }

                // f is called before c is replaced, so f and j both receive the same previous c.
                val deltaOffset = (refb.a.f(offset, start, f2, refb.c) as w.o_2).a
                refb.c = refb.a.j(offset, start, f2, refb.c) as w.o_2

                refb.b = frameTime
                val offset3 = refb.e - deltaOffset
                // Only the change is forwarded. If e was 100 and deltaOffset is 60, e becomes 60
                // and second receives 40.
                refb.e = deltaOffset
                (this.second as Function1<Any?, Any?>).invoke(offset3)
            }
        }
    }
}
