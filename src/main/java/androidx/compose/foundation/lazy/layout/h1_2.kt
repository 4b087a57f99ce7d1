/*
 * Wraps a call to one of twenty-five composable functions in a (Composer, Int) lambda, so that
 * only a composer is needed at call time. Three untyped captured values, a content int and a
 * switchId are held in fields. On each call, invoke casts each captured value to the parameter
 * type its target expects and forwards the composer together with a flags value derived from
 * content. Because the fields are Any?, a switchId paired with arguments of the wrong types fails
 * only at invoke time, with a ClassCastException.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import app.editor.dispatch.k2_2
import kotlin.jvm.internal.Lambda
import ql.i4_2
import ixvelio.app.remove.network.model.EnhanceVideoTask
import t0.d3_2

/**
 * The three Any? fields take a different type in each branch. For example, composable is the
 * receiver in branches 0, 5 and 12, a String in 9 and 16, and a List in 8.
 */
class h1_2(
    @JvmField val composable: Any?,
    @JvmField val paddingValues: Any?,
    @JvmField val onItemVisibilitySettingsAction: Any?,
    @JvmField val content: Int,
    @JvmField val switchId: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Restarts the composable selected by switchId with the captured arguments.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // The lowest bit of content is forced on before w0.p_2.Y is applied, so content 6 becomes
        // 7 and content 7 stays 7. The result r is the last argument of every branch, and the p2
        // argument of invoke is never read.
        val r = w0.p_2.Y(this.content or 1)
        // Only the values 0 through 23 have explicit branches. Every other switchId, including
        // negative ones, falls to the final y.n_2.a call, which casts the fields as y.b_2, i1.o_2
        // and e1.b_2.
        when (this.switchId) {
            // In branches 0 and 5, paddingValues is passed on as Any? without a cast, so only
            // composable and onItemVisibilitySettingsAction are type-checked here.
            0 -> (this.composable as i1_2).e(
                this.paddingValues,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            // A cast to a function type such as Function1<Any?, Unit> checks only that the value
            // is a function of that arity. A lambda with other parameter types passes this cast
            // and fails later, when it is called with a value of the wrong type.
            1 -> z1.c_2.d(
                this.composable as av.x_2,
                this.paddingValues as Function1<Any?, Unit>,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            2 -> z1.c_2.e(
                this.composable as Function0<Unit>,
                this.paddingValues as av.e0_2,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            // Branches 3 and 4 share the i1.o_2 and EnhanceVideoTask arguments and differ only in
            // the third: a Function0 for f_2.j and a yv.i0_2 for f_2.k.
            3 -> com.bumptech.glide.f_2.j(
                this.composable as i1.o_2,
                this.paddingValues as EnhanceVideoTask,
                this.onItemVisibilitySettingsAction as Function0<Unit>,
                p1,
                r
            )

            4 -> com.bumptech.glide.f_2.k(
                this.composable as i1.o_2,
                this.paddingValues as EnhanceVideoTask,
                this.onItemVisibilitySettingsAction as yv.i0_2,
                p1,
                r
            )

            5 -> (this.composable as f1.h_2).e(
                this.paddingValues,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            6 -> f2.d1_2.a(
                this.composable as f2.g1_2,
                this.paddingValues as i1.o_2,
                this.onItemVisibilitySettingsAction as Function2<Any?, Any?, Any?>,
                p1,
                r
            )

            7 -> com.bumptech.glide.f_2.f(
                this.composable as Function0<Unit>,
                this.paddingValues as h3.t_2,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            8 -> android.support.v4.media.session.b_2.b(
                this.composable as List<*>,
                this.paddingValues as String,
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            9 -> android.support.v4.media.session.b_2.e(
                this.composable as String,
                this.paddingValues as d3_2,
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            10 -> com.bumptech.glide.e_2.e(
                this.composable as hu.h0_2,
                this.paddingValues as j7.k0_2,
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            11 -> j0.a1_2.d(
                this.composable as i1.o_2,
                this.paddingValues as n0.l0_2,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            // The array is copied with copyOf before the call. The callee therefore receives a new
            // array on every invoke, and writes to it do not reach the captured paddingValues
            // array.
            12 -> (this.composable as k2_2).b(
                (this.paddingValues as Array<Any?>).copyOf(),
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            13 -> com.facebook.appevents.j.a(
                this.composable as j7.o_2,
                this.paddingValues as f1.h_2,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            14 -> hr.d_2.m(
                this.composable as lv.v_2,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            15 -> hr.d_2.s(
                this.composable as Function0<Unit>,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            16 -> ec.f_2.j(
                this.composable as String,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            17 -> hr.d_2.g(
                this.composable as n0.j,
                this.paddingValues as i1.c_2,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )

            18 -> i4_2.c(
                this.composable as rv.g_2,
                this.paddingValues as Function1<Any?, Unit>,
                this.onItemVisibilitySettingsAction as ft.p_2,
                p1,
                r
            )

            19 -> to.v_2.c(
                this.composable as Function0<Unit>,
                this.paddingValues as i1.o_2,
                this.onItemVisibilitySettingsAction as wv.h_2,
                p1,
                r
            )

            20 -> tt.e_2.a(
                this.composable as rt.g_2,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            21 -> tt.e_2.c(
                this.composable as xu.b0_2,
                this.paddingValues as Function1<Any?, Unit>,
                this.onItemVisibilitySettingsAction as i1.o_2,
                p1,
                r
            )

            22 -> te.g_2.d(
                this.composable as xu.d0_2,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as Function0<Unit>,
                p1,
                r
            )

            // Branches 21 and 23 both take an xu.b0_2 first, but they reach different functions
            // with a different second argument: a Function1 in 21 and a Function0 in 23.
            23 -> to.v_2.a(
                this.composable as xu.b0_2,
                this.paddingValues as Function0<Unit>,
                this.onItemVisibilitySettingsAction as Function1<Any?, Unit>,
                p1,
                r
            )

            else -> y.n_2.a(
                this.composable as y.b_2,
                this.paddingValues as i1.o_2,
                this.onItemVisibilitySettingsAction as e1.b_2,
                p1,
                r
            )
        }
    }
}
