/*
 * Packages one of four composable calls with its captured arguments so it can be invoked later
 * with a composer and an int. kind picks the call and also decides how target and content are cast
 * back. Each branch ORs 1 into changedFlags and passes the result through w0.p_2.Y.
 */
package app.passport

import app.premium.ui.SelectionRows
import kotlin.jvm.internal.Lambda
import n0.l0_2

/** Restart lambdas that call a composable again with updated changed flags. */
class ComposableActionLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val content: Any?,
    @JvmField val flag: Boolean,
    @JvmField val changedFlags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The caller picks kind 0 or 2 here. Kind 0 casts content to String and kind 2 casts it to a
     * Function0.
     */
    constructor(modifier: i1.o_2, content: Any?, flag: Boolean, changedFlags: Int, kind: Int) :
        this(kind, modifier, content, flag, changedFlags)

    /**
     * Always kind 1: onChange is stored in target and text in content.
     */
    constructor(text: String, flag: Boolean, onChange: Function1<*, *>, changedFlags: Int) :
        this(1, onChange, text, flag, changedFlags)

    /**
     * Always kind 3, which takes the else branch.
     */
    constructor(flag: Boolean, direction: b3.h_2, manager: l0_2, changedFlags: Int) :
        this(3, direction, manager, flag, changedFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as w0.o_2
        (second as Number).toInt()
        return when (kind) {
            0 -> {
                // For example, changedFlags 6 becomes 7 before Y is applied.
                val flags = w0.p_2.Y(changedFlags or 1)
                android.support.v4.media.session.b_2.f(target as i1.o_2, content as String, flag, composer, flags)
                Unit
            }
            1 -> {
                val flags = w0.p_2.Y(changedFlags or 1)
                val onChange = target as Function1<Any?, Any?>
                com.bumptech.glide.e_2.r(content as String, flag, onChange, composer, flags)
                Unit
            }
            2 -> {
                val flags = w0.p_2.Y(changedFlags or 1)
                val onClick = content as Function0<Any?>
                SelectionRows.selectionRow(target as i1.o_2, onClick, flag, composer, flags)
                Unit
            }
            else -> {
                val flags = w0.p_2.Y(changedFlags or 1)
                val direction = target as b3.h_2
                val manager = content as l0_2
                z1.c_2.g(flag, direction, manager, composer, flags)
                Unit
            }
        }
    }
}
