/*
 * Walks the elements of a trie built from nested arrays by index, in either direction. `path`
 * holds one array per level, from `buffer` at slot 0 down to the current leaf at `depth - 1`. Each
 * step moves `index` and then refills only the levels whose 5-bit index digit rolled over.
 * `pendingLeaf` marks the position `index == size`, where `path` still points at the leaf holding
 * the last element.
 */
package trie

import segments.extractBits
import java.util.NoSuchElementException

class TrieIterator<E>(
    buffer: Array<Any?>,
    index: Int,
    size: Int,
    var depth: Int
) : BaseTrieIterator<E>(index, size) {
    var path = arrayOfNulls<Any?>(depth)
    var pendingLeaf = index == size

    init {
        // An index equal to `size` has no slot of its own, so the path is built for `index - 1`
        // instead.
        val rootShift = if (pendingLeaf) 1 else 0
        path[0] = buffer
        fillPath(index - rootShift, 1)
    }

    fun currentElement(): E {
        val currentLeaf = path[depth - 1] as Array<Any?>
        // The low 5 bits select the leaf slot. For example, index 37 maps to slot 5.
        val leafSlot = index and 0x1f
        return currentLeaf[leafSlot] as E
    }

    fun fillPath(index: Int, endLevel: Int) {
        // The shift starts at the digit that selects level `endLevel`. With depth 3 and endLevel
        // 1, it starts at 10 and then drops to 5.
        var currentShift = (depth - endLevel) * 5
        for (level in endLevel until depth) {
            val node = path[level - 1] as Array<Any?>
            val subIndex = extractBits(index, currentShift)
            val child = node[subIndex]
            path[level] = child
            currentShift -= 5
        }
    }

    /**
     * Refills the lower levels of [path] whose index segments equal [endLevel].
     */

    fun resetPath(endLevel: Int) {
        var trailingBits = 0
        // This counts how many lowest 5-bit digits equal `endLevel`. After `next`, these are the
        // digits that wrapped to 0; after `previous`, they are the ones that wrapped to 31.
        while (extractBits(index, trailingBits) == endLevel) {
            trailingBits += 5
        }

        if (trailingBits > 0) {
            // For example, 10 trailing bits means 2 digits wrapped. `startLevel` is then `depth -
            // 3`, and levels from `depth - 2` down to the leaf are refilled.
            val changeLevelsCount = trailingBits / 5
            val startLevel = depth - 1 - changeLevelsCount
            fillPath(index, startLevel + 1)
        }
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }

        val currentElement = currentElement()

        index++
        if (index == size) {
            // At the end, no refill is done and the path keeps the last leaf, which `previous`
            // reuses.
            pendingLeaf = true
            return currentElement
        }

        resetPath(0)
        return currentElement
    }

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }

        index--
        if (pendingLeaf) {
            pendingLeaf = false
            return currentElement()
        }

        resetPath(31)
        return currentElement()
    }
}
