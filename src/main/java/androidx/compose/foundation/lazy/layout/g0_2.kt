/*
 * Turns a two-argument lambda call with a Composer into one of three composable calls fixed at
 * construction. Each constructor is told apart by its parameter types and sets kind to 0, 1 or 2.
 * invoke casts the stored fields back to the types that constructor took. Kinds 0 and 1 pass
 * changed, with its lowest bit set, through p_2.Y, while kind 2 does this to index and passes
 * changed unchanged.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.a_2
import kotlin.jvm.internal.Lambda
import e1.b_2
import w0.p_2
import kotlin.Unit as UnitValue

class g0_2 : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    constructor(
        first: h0_2,
        second: Any?,
        index: Int,
        third: Any?,
        changed: Int
    ) : super(2) {
        this.kind = 0
        this.first = first
        this.second = second
        this.index = index
        this.third = third
        this.changed = changed
    }

    constructor(
        second: Any?,
        index: Int,
        first: t0_2,
        third: b_2,
        changed: Int
    ) : super(2) {
        // The parameters arrive as second, index, first, and invoke passes them to v_2.b in that
        // same order.
        this.kind = 1
        this.second = second
        this.index = index
        this.first = first
        this.third = third
        this.changed = changed
    }

    constructor(
        first: Function1<*, *>,
        second: Modifier,
        third: Function1<*, *>,
        index: Int,
        changed: Int
    ) : super(2) {
        this.kind = 2
        this.first = first
        this.second = second
        this.third = third
        this.index = index
        this.changed = changed
    }

    /**
     * Only the constructors assign kind, so it is always 0, 1 or 2, and the else branch of invoke
     * handles only kind 2.
     */
    val kind: Int
    val second: Any?
    // For kind 2 this holds the changed flags and changed holds the default flags.
    val index: Int
    val changed: Int
    val first: Any?
    val third: Any?
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (kind) {
            0 -> v_2.d(
                first as h0_2,
                second,
                index,
                third,
                composer,
                p_2.Y(changed or 1)
            )
            1 -> v_2.b(
                second,
                index,
                first as t0_2,
                third as b_2,
                composer,
                p_2.Y(changed or 1)
            )
            else -> {
                a_2.b(
                    first as Function1<*, *>,
                    second as Modifier,
                    third as Function1<*, *>,
                    composer,
                    p_2.Y(index or 1),
                    changed
                )
            }
        };
        return UnitValue;
    }

}
