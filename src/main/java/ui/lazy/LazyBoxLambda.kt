/*
 * Stores the arguments of a lazy grid call so that a restart scope can invoke it again, in two
 * variants chosen by enType. The private primary constructor is reachable only through the two
 * public ones, which fix the pairing: enType 0 always holds GridSizing cells and enType 1 always
 * holds GridSlots cells, so the casts in invoke match. Each variant forwards the stored arguments,
 * the composer and the adjusted change masks to its own grid function.
 */
package ui.lazy

import common.Functions

import gestures.FlingSpec

import kotlin.jvm.internal.Lambda

import layout.HorizontalArrangement
import layout.PaddingSpec
import layout.VerticalArrangement

import modifier.LayoutModifier

import runtime.ChangedFlags
import runtime.ComposeContext

/**
 * cells is typed Any because it holds either a GridSizing or a GridSlots, and enType records which
 * one.
 */
final class LazyBoxLambda private constructor(
    @JvmField val enType: Int,
    @JvmField val cells: Any,
    @JvmField val modifier: LayoutModifier,
    @JvmField val state: GridState,
    @JvmField val contentPadding: PaddingSpec,
    @JvmField val reverseLayout: Boolean,
    @JvmField val verticalArrangement: VerticalArrangement,
    @JvmField val horizontalArrangement: HorizontalArrangement,
    @JvmField val flingBehavior: FlingSpec,
    @JvmField val userScrollEnabled: Boolean,
    @JvmField val content: Function1<*, *>,
    @JvmField val changed: Int,
    @JvmField val changedDefault: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    constructor(
        cells: GridSizing,
        modifier: LayoutModifier,
        state: GridState,
        contentPadding: PaddingSpec,
        reverseLayout: Boolean,
        verticalArrangement: VerticalArrangement,
        horizontalArrangement: HorizontalArrangement,
        flingBehavior: FlingSpec,
        userScrollEnabled: Boolean,
        content: Function1<*, *>,
        changed: Int,
        changedDefault: Int
    ) : this(
        0,
        cells,
        modifier,
        state,
        contentPadding,
        reverseLayout,
        verticalArrangement,
        horizontalArrangement,
        flingBehavior,
        userScrollEnabled,
        content,
        changed,
        changedDefault
    )

    /**
     * The parameters follow the argument order of Functions.lazyGrid (cells after state,
     * flingBehavior before the arrangements), while the stored fields keep the primary
     * constructor's order.
     */
    constructor(
        modifier: LayoutModifier,
        state: GridState,
        cells: GridSlots,
        contentPadding: PaddingSpec,
        reverseLayout: Boolean,
        flingBehavior: FlingSpec,
        userScrollEnabled: Boolean,
        verticalArrangement: VerticalArrangement,
        horizontalArrangement: HorizontalArrangement,
        content: Function1<*, *>,
        changed: Int,
        changedDefault: Int
    ) : this(
        1,
        cells,
        modifier,
        state,
        contentPadding,
        reverseLayout,
        verticalArrangement,
        horizontalArrangement,
        flingBehavior,
        userScrollEnabled,
        content,
        changed,
        changedDefault
    )

    // p0 is the composer, p1 the changed flags of the restart call
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val enType = this.enType
        val composer = p0 as ComposeContext
        when (enType) {
            0 -> {
                (p1 as Number).toInt()
                // The changed mask gets its lowest bit set and goes through ChangedFlags.update;
                // changedDefault is passed on as stored.
                val flags = ChangedFlags.update(changed or 1)
                com.bumptech.glide.f_2.n(
                    cells as GridSizing, modifier, state, contentPadding, reverseLayout, verticalArrangement,
                    horizontalArrangement, flingBehavior, userScrollEnabled, content, composer, flags, changedDefault
                )
                return Unit
            }
            else -> {
                (p1 as Number).toInt()
                val flags = ChangedFlags.update(changed or 1)
                // Unlike variant 0, this variant also passes the default mask through
                // ChangedFlags.update.
                val defaultFlags = ChangedFlags.update(changedDefault)
                Functions.lazyGrid(
                    modifier, state, cells as GridSlots, contentPadding, reverseLayout, flingBehavior,
                    userScrollEnabled, verticalArrangement, horizontalArrangement, content, composer, flags, defaultFlags
                )
                return Unit
            }
        }
    }
}
