/*
 * Holds two shared function objects for a lazy grid: SINGLE_SPAN gives every item a span of 1
 * whatever its index, and SAVE_POSITION turns a GridState into a list of ints for saving.
 */
package ui.lazy

import kotlin.jvm.internal.Lambda

import saving.SaveScope

import utils.Extensions

/**
 * arity is passed to Lambda; both companion instances use 2, matching the two parameters of
 * invoke.
 */
final class MeasureLambda(arity: Int, @JvmField val enType: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (enType) {
            0 -> {
                p0 as SpanScope
                (p1 as Number).toInt()
                val span = Extensions.spanOf(1)
                return ItemSpan(span)
            }
            else -> {
                p0 as SaveScope
                val state = p1 as GridState
                // Saved as the item index followed by its scroll offset
                val values = arrayOf(
                    state.scrollPosition.index.intValue(),
                    state.scrollPosition.scrollOffset.intValue()
                )
                // Any restoring code has to read exactly these two values in the same order.
                return listOf(*values)
            }
        }
    }

    companion object {
        @JvmField
        val SINGLE_SPAN = MeasureLambda(2, 0)

        @JvmField
        val SAVE_POSITION = MeasureLambda(2, 1)
    }
}
