/*
 * Supplies the items of a lazy grid: the count, keys, content types and the composable for each
 * index, taken from the interval content and a key-to-index map. Each item's composable runs in a
 * restart group that can be skipped when nothing changed, and it registers itself again for
 * recomposition.
 */
package ui.lazy

import androidx.compose.foundation.lazy.layout.h0_2
import androidx.compose.foundation.lazy.layout.k1_2
import androidx.compose.foundation.lazy.layout.v_2

import composables.ComposableBlocks

import lambdas.ItemContentLambda

import restart.RestartItemLambda

import runtime.ComposeContext

final class LazyItemProvider(
    @JvmField val state: GridState,
    @JvmField val intervalContent: GridIntervalContent,
    @JvmField val keyIndexMap: k1_2
) : h0_2 {

    override fun a(): Int {
        // The count is the number of intervals in the interval content.
        return intervalContent.getIntervals().size
    }

    override fun b(o: Any): Int {
        return keyIndexMap.b(o)
    }

    override fun c(i: Int): Any? {
        return intervalContent.contentTypeAt(i)
    }

    override fun d(i: Int): Any {
        val o = keyIndexMap.k(i)
        // A key from the map takes precedence; keyAt(i) is used only when the map has none for i.
        return o ?: intervalContent.keyAt(i)
    }

    override fun e(i: Int, o: Any, composer: ComposeContext, changed: Int) {
        composer.startRestartGroup(1493551140)
        // Restart group: the body is skipped while index, key and provider are unchanged
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changedInt(i)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(o)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(this)) 256 else 128)
        }
        // Skips only when bit 0 is clear and all three inputs are marked unchanged (2, 16, 128).
        // For example, changed 0 with nothing changed gives 2|16|128 = 146 and skips, while a
        // changed o gives 162, which masks to 130, so the item recomposes.
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            v_2.b(
                o,
                i,
                state.pinnedItems,
                ComposableBlocks.remember(726189336, ItemContentLambda(this, i, 4), composer),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // A restart reuses the original changed mask, not dirty.
            scope.updateBlock = RestartItemLambda(this, i, o, changed, 1)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyItemProvider) {
            return false
        }
        val content = other.intervalContent
        // Equality and hashCode use only intervalContent, so composer.changed(this) treats
        // providers with equal content as unchanged even when state or keyIndexMap differ.
        return this.intervalContent == content
    }

    override fun hashCode(): Int {
        return intervalContent.hashCode()
    }
}
