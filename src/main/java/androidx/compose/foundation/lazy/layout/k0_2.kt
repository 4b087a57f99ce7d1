/*
 * Builds an lu.c_2 from three captured values on each call, stores it in the d field of the
 * captured w0_2, and returns a b0_2 wrapping that same w0_2.
 */
package androidx.compose.foundation.lazy.layout

import kotlin.jvm.internal.Lambda

class k0_2(
    @JvmField val itemIndex: w0_2,
    @JvmField val keyIndexMap: e0_2,
    @JvmField val keyToIndexMap: f2.g1_2,
    @JvmField val placementBlock: q1_2
) : Lambda<b0_2>(1), Function1<w0.h0_2, b0_2> {
    override fun invoke(p1: w0.h0_2): b0_2 {
        // p1 is never read, and each call overwrites d with a newly built lu.c_2.
        val items = lu.c_2(this.keyIndexMap, this.keyToIndexMap, this.placementBlock)
        val itemsScope = this.itemIndex
        itemsScope.d = items
        return b0_2(itemsScope, 1)
    }
}
